/*
 * Binds Analytics for injection. get() and the static provideAnalytics both delegate to the
 * StorageModule passed in at construction, so the provider holds no state beyond that module.
 */
package app.di;

import analytics.Analytics;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() returns a new Analytics around the same FirebaseAnalytics instance.
 */
public final class AnalyticsProvider implements Provider<Analytics> {
  private final StorageModule module;

  public AnalyticsProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public Analytics get() {
    return provideAnalytics(module);
  }

  public static AnalyticsProvider create(StorageModule module) {
    return new AnalyticsProvider(module);
  }

  public static Analytics provideAnalytics(StorageModule instance) {
    // A null from the module is rejected here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics());
  }
}
