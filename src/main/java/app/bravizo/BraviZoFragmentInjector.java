package app.bravizo;

import app.preferences.SettingsViewModel;

import analytics.Analytics;

/**
 * Writes straight into the public fields. It must run before any fragment getter is called, or
 * those getters hit throwUninitializedPropertyAccessException.
 */
public final class BraviZoFragmentInjector {

    public static void setAnalytics(BraviZoFragment braviZoFragment, Analytics analytics) {
        braviZoFragment.analytics = analytics;
    }

    public static void setBraviZoViewModel(BraviZoFragment braviZoFragment, BraviZoViewModel braviZoViewModel) {
        braviZoFragment.braviZoViewModel = braviZoViewModel;
    }

    public static void setSettingsViewModel(BraviZoFragment braviZoFragment, SettingsViewModel settingsViewModel) {
        braviZoFragment.settingsViewModel = settingsViewModel;
    }
}
