package onboarding;

import app.preferences.SettingsViewModel;

import se.beltavel.beltavel.main.onboarding.OnboardingContentActivity;

/**
 * Assigns the view model straight into the activity's field, overwriting any earlier value.
 */
public final class OnboardingContentActivityInjector {

    public static void setSettingsViewModel(final OnboardingContentActivity activity, final SettingsViewModel settingsViewModel) {
        activity.settingsViewModel = settingsViewModel;
    }
}
