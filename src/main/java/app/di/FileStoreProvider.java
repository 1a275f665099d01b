/*
 * Supplies a FileStore that StorageModule creates fresh from its Context on every call. Both get()
 * and the static provideFileStore route through the module and its null check.
 */
package app.di;

import app.prefs.FileStore;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FileStoreProvider implements Provider<FileStore> {
  private final StorageModule module;

  public FileStoreProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public FileStore get() {
    return provideFileStore(module);
  }

  public static FileStoreProvider create(StorageModule module) {
    return new FileStoreProvider(module);
  }

  public static FileStore provideFileStore(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileStore());
  }
}
