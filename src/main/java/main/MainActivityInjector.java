/*
 * Sets a MainActivity's preferences, settings view model, analytics and authentication manager by
 * direct field assignment; the four setters are independent, so any order works, and each replaces
 * the field's earlier value.
 */
package main;

import analytics.Analytics;

import app.preferences.SettingsViewModel;
import app.prefs.AppPreferences;

import login.AuthenticationManager;

import se.beltavel.beltavel.main.MainActivity;

public final class MainActivityInjector {

    public static void setAppPreferences(MainActivity instance, AppPreferences appPreferences) {
        instance.appPreferences = appPreferences;
    }

    public static void setSettingsViewModel(MainActivity instance, SettingsViewModel settingsViewModel) {
        instance.settingsViewModel = settingsViewModel;
    }

    public static void setAnalytics(MainActivity instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * A null argument is stored as it is, with no check.
     */
    public static void setAuthenticationManager(MainActivity instance, AuthenticationManager authenticationManager) {
        instance.authenticationManager = authenticationManager;
    }
}
