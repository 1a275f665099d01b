/*
 * Writes dependencies straight into an ArticleActivity's fields through static setters, one setter
 * per field: analytics, content view model, image helper and snackbar helper. Each setter just
 * assigns its argument with no checks, so a null is stored as given.
 */
package app.mediadata;

import analytics.Analytics;

import se.beltavel.beltavel.main.mediacontent.ArticleActivity;

import ui.ImageHelper;
import ui.SnackbarHelper;

public final class ArticleActivityInjector {
   public static final void setAnalytics(final ArticleActivity activity, final Analytics analytics) {
      activity.analytics = analytics;
   }

   public static final void setViewModel(final ArticleActivity activity, final MediaContentViewModel contentViewModel) {
      activity.contentViewModel = contentViewModel;
   }

   public static final void setImageHelper(final ArticleActivity activity, final ImageHelper imageLoader) {
      activity.imageLoader = imageLoader;
   }

   public static final void setSnackbarHelper(final ArticleActivity activity, final SnackbarHelper snackbarFactory) {
      activity.snackbarFactory = snackbarFactory;
   }
}
