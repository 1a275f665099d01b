/*
 * Writes each dependency into the matching public field of an ExploreFragment; every static setter
 * assigns one field, with no null check, and the fragment's getters return these values unchanged.
 */
package explore;

import app.preferences.SettingsViewModel;

import ui.ImageHelper;

import analytics.Analytics;

import app.mediadata.MediaContentViewModel;

public final class ExploreFragmentInjector {
    public static void setAnalytics(ExploreFragment target, Analytics value) {
        target.analytics = value;
    }

    public static void setContentViewModel(ExploreFragment target, MediaContentViewModel value) {
        target.contentViewModel = value;
    }

    public static void setImageLoader(ExploreFragment target, ImageHelper value) {
        target.imageLoader = value;
    }

    public static void setSettingsViewModel(ExploreFragment target, SettingsViewModel value) {
        target.settingsViewModel = value;
    }
}
