/*
 * Static helpers that write a ContactActivity's viewModel, navigator and analytics fields
 * directly, one method per field, so a caller can fill them in any order; nothing here checks for
 * null or reads the fields back.
 */
package app.sidemenu.binding;

import app.preferences.SettingsViewModel;

import se.beltavel.beltavel.main.sidemenu.ContactActivity;

import analytics.Analytics;

public final class ContactActivityInjector {

    public static void setViewModel(final ContactActivity activity, final ContactViewModel viewModel) {
        activity.viewModel = viewModel;
    }

    public static void setNavigator(final ContactActivity activity, final SettingsViewModel navigator) {
        activity.navigator = navigator;
    }

    public static void setAnalytics(final ContactActivity activity, final Analytics analytics) {
        activity.analytics = analytics;
    }
}
