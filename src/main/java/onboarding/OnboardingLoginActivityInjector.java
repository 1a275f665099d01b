/*
 * Static setters hand OnboardingLoginActivity its SettingsViewModel, Analytics and SnackbarHelper
 * by writing its fields directly; each setter touches its own field, so they may run alone or in
 * any order, and a repeated call replaces the value.
 */
package onboarding;

import analytics.Analytics;

import app.preferences.SettingsViewModel;

import se.beltavel.beltavel.main.onboarding.OnboardingLoginActivity;

import ui.SnackbarHelper;

public final class OnboardingLoginActivityInjector {

    public static void setSettingsViewModel(final OnboardingLoginActivity activity, final SettingsViewModel settingsViewModel) {
        activity.settingsViewModel = settingsViewModel;
    }

    public static void setAnalytics(final OnboardingLoginActivity activity, final Analytics analytics) {
        activity.analytics = analytics;
    }

    public static void setSnackbarHelper(final OnboardingLoginActivity activity, final SnackbarHelper snackbarHelper) {
        // The helper is kept under the field name snackbarFactory.
        activity.snackbarFactory = snackbarHelper;
    }
}
