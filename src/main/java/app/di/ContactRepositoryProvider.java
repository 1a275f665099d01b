/*
 * Supplies a ContactDetailsRepository by passing a StringProvider, resolved on every get(), to
 * RepositoryModule. The module builds the repository from ApiUrls derived from that StringProvider
 * plus the module's Context.
 */
package app.di;

import app.data.ContactDetailsRepository;
import app.strings.StringProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContactRepositoryProvider implements Provider<ContactDetailsRepository> {
  private final RepositoryModule module;

  private final Provider<StringProvider> stringProviderProvider;

  public ContactRepositoryProvider(RepositoryModule module,
      Provider<StringProvider> stringProviderProvider) {
    this.module = module;
    this.stringProviderProvider = stringProviderProvider;
  }

  @Override
  public ContactDetailsRepository get() {
    // RepositoryModule rejects a null StringProvider before the repository is built.
    return provideContactRepository(module, stringProviderProvider.get());
  }

  public static ContactRepositoryProvider create(RepositoryModule module,
      Provider<StringProvider> stringProviderProvider) {
    return new ContactRepositoryProvider(module, stringProviderProvider);
  }

  public static ContactDetailsRepository provideContactRepository(RepositoryModule instance,
      StringProvider stringProvider) {
    // A null result from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideContactRepository(stringProvider));
  }
}
