/*
 * Static setters that assign a ProfileActivity's viewModel, typed as the shared ContactViewModel,
 * and its analytics field directly.
 */
package app.sidemenu.binding;

import se.beltavel.beltavel.main.sidemenu.ProfileActivity;

import analytics.Analytics;

public final class ProfileActivityInjector {

    public static void setViewModel(final ProfileActivity activity, final ContactViewModel viewModel) {
        activity.viewModel = viewModel;
    }

    public static void setAnalytics(final ProfileActivity activity, final Analytics analytics) {
        activity.analytics = analytics;
    }
}
