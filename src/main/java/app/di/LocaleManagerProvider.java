/*
 * Supplies a LocaleManager built anew from StorageModule's Context on each call.
 * StorageModule.provideUserDataStore makes its own LocaleManager the same way, so preferences do
 * not receive the one from this provider.
 */
package app.di;

import app.locale.LocaleManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocaleManagerProvider implements Provider<LocaleManager> {
  private final StorageModule module;

  public LocaleManagerProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public LocaleManager get() {
    return provideLocaleManager(module);
  }

  public static LocaleManagerProvider create(StorageModule module) {
    return new LocaleManagerProvider(module);
  }

  public static LocaleManager provideLocaleManager(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocaleManager());
  }
}
