package app.mediadata;

import tracking.Analytics2;

import se.beltavel.beltavel.main.mediacontent.PodcastActivity;

import ui.ImageHelper;

/**
 * Static setters writing into the activity's fields. Each assigns only its parameter's field.
 */
public final class PodcastActivityInjector {
   public static final void setPresenter(final PodcastActivity activity, final Analytics2 analytics) {
      activity.analytics = analytics;
   }

   public static final void setUserDataStore(final PodcastActivity activity, final ImageHelper imageLoader) {
      activity.imageLoader = imageLoader;
   }
}
