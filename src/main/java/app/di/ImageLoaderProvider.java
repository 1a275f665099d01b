/*
 * Supplies an ImageHelper from StorageModule.provideImageLoader, which wraps the module's Context
 * in a new instance on each call. The static method adds Dagger's null check.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import ui.ImageHelper;

public final class ImageLoaderProvider implements Provider<ImageHelper> {
  private final StorageModule module;

  public ImageLoaderProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public ImageHelper get() {
    return provideImageLoader(module);
  }

  public static ImageLoaderProvider create(StorageModule module) {
    return new ImageLoaderProvider(module);
  }

  public static ImageHelper provideImageLoader(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader());
  }
}
