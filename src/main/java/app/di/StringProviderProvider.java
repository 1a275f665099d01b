/*
 * Supplies a StringProvider, newly built from StorageModule's Context on each call.
 * ContactRepositoryProvider and StringRepositoryProvider each take a Provider<StringProvider> to
 * feed RepositoryModule.
 */
package app.di;

import app.strings.StringProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StringProviderProvider implements Provider<StringProvider> {
  private final StorageModule module;

  public StringProviderProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public StringProvider get() {
    return provideStringProvider(module);
  }

  public static StringProviderProvider create(StorageModule module) {
    return new StringProviderProvider(module);
  }

  public static StringProvider provideStringProvider(StorageModule instance) {
    // A null result is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStringProvider());
  }
}
