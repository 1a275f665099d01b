/*
 * Supplies a SnackbarHelper from StorageModule, which builds a new one around the module's Context
 * on each call. get() and the static method both route there.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import ui.SnackbarHelper;

public final class CacheStoreProvider implements Provider<SnackbarHelper> {
  private final StorageModule module;

  public CacheStoreProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public SnackbarHelper get() {
    return provideSnackbarHelper(module);
  }

  public static CacheStoreProvider create(StorageModule module) {
    return new CacheStoreProvider(module);
  }

  public static SnackbarHelper provideSnackbarHelper(StorageModule instance) {
    // A null result fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSnackbarHelper());
  }
}
