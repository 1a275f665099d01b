/*
 * Supplies AppPreferences from StorageModule.provideUserDataStore, which opens the shared
 * preferences file and adds a new LocaleManager. Each get() repeats that work, and the static
 * method null-checks the result.
 */
package app.di;

import app.prefs.AppPreferences;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserDataStoreProvider implements Provider<AppPreferences> {
  private final StorageModule module;

  public UserDataStoreProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public AppPreferences get() {
    return provideUserDataStore(module);
  }

  public static UserDataStoreProvider create(StorageModule module) {
    return new UserDataStoreProvider(module);
  }

  public static AppPreferences provideUserDataStore(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserDataStore());
  }
}
