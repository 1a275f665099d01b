/*
 * Writes analytics, the content view model and the image helper straight into a BlogActivity's
 * fields through static setters, one per field. No argument is checked, so a null is stored as
 * given.
 */
package app.mediadata;

import analytics.Analytics;

import se.beltavel.beltavel.main.mediacontent.BlogActivity;

import ui.ImageHelper;

public final class BlogActivityInjector {
   public static final void setAnalytics(final BlogActivity activity, final Analytics analytics) {
      activity.analytics = analytics;
   }

   public static final void setViewModel(final BlogActivity activity, final MediaContentViewModel contentViewModel) {
      activity.contentViewModel = contentViewModel;
   }

   public static final void setImageHelper(final BlogActivity activity, final ImageHelper imageLoader) {
      activity.imageLoader = imageLoader;
   }
}
