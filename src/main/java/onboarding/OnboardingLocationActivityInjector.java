/*
 * Static setters put the given AnimalsUseCase and Analytics straight into
 * OnboardingLocationActivity's fields, each call replacing the earlier value.
 */
package onboarding;

import analytics.Analytics;

import login.AnimalsUseCase;

import se.beltavel.beltavel.main.onboarding.OnboardingLocationActivity;

public final class OnboardingLocationActivityInjector {

    public static void setAnimalsUseCase(final OnboardingLocationActivity activity, final AnimalsUseCase animalsUseCase) {
        // The use case is stored in the field named loginViewModel.
        activity.loginViewModel = animalsUseCase;
    }

    public static void setAnalytics(final OnboardingLocationActivity activity, final Analytics analytics) {
        activity.analytics = analytics;
    }
}
