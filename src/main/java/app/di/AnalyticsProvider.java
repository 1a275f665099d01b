package app.di;

import app.analytics.Analytics2;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() returns a new Analytics2 around the same FirebaseAnalytics instance.
 */
public final class AnalyticsProvider implements Provider<Analytics2> {
  private final StorageModule module;

  public AnalyticsProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public Analytics2 get() {
    return provideAnalytics(module);
  }

  public static AnalyticsProvider create(StorageModule module) {
    return new AnalyticsProvider(module);
  }

  public static Analytics2 provideAnalytics(StorageModule instance) {
    // A null module result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics());
  }
}
