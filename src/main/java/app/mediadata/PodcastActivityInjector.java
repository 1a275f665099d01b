/*
 * Writes analytics and the image helper straight into a PodcastActivity's fields through two
 * static setters; each just assigns its argument, null included.
 */
package app.mediadata;

import analytics.Analytics;

import se.beltavel.beltavel.main.mediacontent.PodcastActivity;

import ui.ImageHelper;

public final class PodcastActivityInjector {
   public static final void setAnalytics(final PodcastActivity activity, final Analytics analytics) {
      activity.analytics = analytics;
   }

   public static final void setImageHelper(final PodcastActivity activity, final ImageHelper imageLoader) {
      activity.imageLoader = imageLoader;
   }
}
