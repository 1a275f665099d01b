/*
 * Assigns dependencies directly into the fragment's public fields, one static setter per field, so
 * the fragment's getters return the injected analytics, view model and image loader.
 */
package se;

import ui.ImageHelper;

import analytics.Analytics;

import app.bravizo.BraviZoViewModel;

public final class AskTheVetSearchFragmentInjector {
  public static void setAnalytics(AskTheVetSearchFragment instance,
      Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void setBraviZoViewModel(AskTheVetSearchFragment instance,
      BraviZoViewModel braviZoViewModel) {
    instance.braviZoViewModel = braviZoViewModel;
  }

  public static void setImageLoader(AskTheVetSearchFragment instance,
      ImageHelper imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
