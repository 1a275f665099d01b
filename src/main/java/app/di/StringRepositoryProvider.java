/*
 * Binds ApiUrls by resolving a StringProvider on each get() and passing it to
 * RepositoryModule.provideApiUrls through the static method. That method also applies Dagger's
 * null check.
 */
package app.di;

import app.config.ApiUrls;
import app.strings.StringProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StringRepositoryProvider implements Provider<ApiUrls> {
  private final RepositoryModule module;

  private final Provider<StringProvider> stringProviderProvider;

  public StringRepositoryProvider(RepositoryModule module,
      Provider<StringProvider> stringProviderProvider) {
    this.module = module;
    this.stringProviderProvider = stringProviderProvider;
  }

  @Override
  public ApiUrls get() {
    // Each call yields a new ApiUrls, since RepositoryModule constructs one every time.
    return provideApiUrls(module, stringProviderProvider.get());
  }

  public static StringRepositoryProvider create(RepositoryModule module,
      Provider<StringProvider> stringProviderProvider) {
    return new StringRepositoryProvider(module, stringProviderProvider);
  }

  public static ApiUrls provideApiUrls(RepositoryModule instance,
      StringProvider stringProvider) {
    // RepositoryModule throws first if stringProvider is null.
    return Preconditions.checkNotNullFromProvides(instance.provideApiUrls(stringProvider));
  }
}
