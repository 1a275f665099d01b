/*
 * Assigns the given view model to a MediaWebView's contentViewModel field, replacing any earlier
 * value.
 */
package ui;

import se.beltavel.beltavel.utils.ui.MediaWebView;

import app.mediadata.MediaContentViewModel;

public final class MediaWebViewBinder {

    public static void setWebViewTarget(MediaWebView target, MediaContentViewModel viewModel) {
        target.contentViewModel = viewModel;
    }
}
