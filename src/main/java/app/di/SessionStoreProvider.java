/*
 * Routes ImageLoaderFactory requests to StorageModule, which constructs the factory from the
 * module's Context. The provider keeps only that module reference and rejects a null result with
 * NullPointerException.
 */
package app.di;

import app.data.ImageLoaderFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies ImageLoaderFactory from StorageModule.provideImageLoaderFactory, creating a new one per
 * get().
 */
public final class SessionStoreProvider implements Provider<ImageLoaderFactory> {
  private final StorageModule module;

  public SessionStoreProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public ImageLoaderFactory get() {
    return provideImageLoaderFactory(module);
  }

  public static SessionStoreProvider create(StorageModule module) {
    return new SessionStoreProvider(module);
  }

  public static ImageLoaderFactory provideImageLoaderFactory(StorageModule instance) {
    // Being static, this lets the same construction run without a provider instance.
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoaderFactory());
  }
}
