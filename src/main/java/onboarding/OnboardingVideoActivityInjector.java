package onboarding;

import analytics.Analytics;

import se.beltavel.beltavel.main.onboarding.OnboardingVideoActivity;

/**
 * Assigns analytics straight into the activity's field, overwriting any earlier value.
 */
public final class OnboardingVideoActivityInjector {

    public static void setAnalytics(final OnboardingVideoActivity activity, final Analytics analytics) {
        activity.analytics = analytics;
    }
}
