/*
 * Static setters that assign a NotificationsActivity's appPreferences and analytics fields
 * directly, each independent of the other, with no null check.
 */
package app.sidemenu.binding;

import app.prefs.AppPreferences;

import se.beltavel.beltavel.main.sidemenu.NotificationsActivity;

import analytics.Analytics;

public final class NotificationsActivityInjector {

    public static void setAppPreferences(final NotificationsActivity activity, final AppPreferences appPreferences) {
        activity.appPreferences = appPreferences;
    }

    public static void setAnalytics(final NotificationsActivity activity, final Analytics analytics) {
        activity.analytics = analytics;
    }
}
