/*
 * Static setters that assign dependencies to the public fields of a MediaActivity, one field each
 * and with no null check. Two of them have names that differ from the field they write, as noted
 * on those setters.
 */
package explore;

import app.preferences.SettingsViewModel;

import ui.ImageHelper;
import ui.SnackbarHelper;

import analytics.Analytics;

import app.bravizo.BraviZoViewModel;

import se.beltavel.beltavel.main.aboutanimals.MediaActivity;

import app.mediadata.MediaContentViewModel;

public final class MediaActivityInjector {
    /**
     * Here the setter and field names match, as they do for the content view model, image loader
     * and settings view model.
     */
    public static void setAnalytics(MediaActivity target, Analytics value) {
        target.analytics = value;
    }

    /**
     * setRemoteSource stores the BraviZoViewModel in braviZoViewModel.
     */
    public static void setRemoteSource(MediaActivity target, BraviZoViewModel value) {
        target.braviZoViewModel = value;
    }

    public static void setContentViewModel(MediaActivity target, MediaContentViewModel value) {
        target.contentViewModel = value;
    }

    public static void setImageLoader(MediaActivity target, ImageHelper value) {
        target.imageLoader = value;
    }

    public static void setSettingsViewModel(MediaActivity target, SettingsViewModel value) {
        target.settingsViewModel = value;
    }

    /**
     * setSnackbarHelper stores the SnackbarHelper in snackbarFactory.
     */
    public static void setSnackbarHelper(MediaActivity target, SnackbarHelper value) {
        target.snackbarFactory = value;
    }
}
