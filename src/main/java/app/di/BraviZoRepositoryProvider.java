package app.di;

import app.session.SessionRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() builds a SessionRepository whose preferences and Analytics are created inside
 * StorageModule, not taken from the other providers.
 */
public final class BraviZoRepositoryProvider implements Provider<SessionRepository> {
  private final StorageModule module;

  public BraviZoRepositoryProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public SessionRepository get() {
    return provideSessionRepository(module);
  }

  public static BraviZoRepositoryProvider create(StorageModule module) {
    return new BraviZoRepositoryProvider(module);
  }

  public static SessionRepository provideSessionRepository(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionRepository());
  }
}
