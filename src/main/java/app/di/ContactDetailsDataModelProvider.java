/*
 * Produces the ContactDetailsDataModel by wiring four dependency providers into AppModule.
 * Construction only records the providers. get() resolves all four in declaration order on each
 * call and hands them to the static provideContactDetailsDataModel.
 * ContactDetailsPresenterProvider takes a ContactDetailsDataModel as one of its inputs when it
 * builds a SettingsViewModel.
 */
package app.di;

import login.AuthenticationManager;
import app.config.ApiUrls;
import app.contactdetails.ContactDetailsDataModel;
import app.data.ContactDetailsRepository;
import app.prefs.AppPreferences;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * ContactDetailsDataModel comes from AppModule.provideContactDetailsDataModel. Its inputs are the
 * AuthenticationManager, the contact repository, ApiUrls and AppPreferences.
 */
public final class ContactDetailsDataModelProvider implements Provider<ContactDetailsDataModel> {
  private final AppModule module;

  /**
   * Yields the AuthenticationManager, and the static method's parameter carries the name
   * animalRepository as well.
   */
  private final Provider<AuthenticationManager> animalRepositoryProvider;

  private final Provider<ContactDetailsRepository> contactDetailsRepositoryProvider;

  private final Provider<ApiUrls> apiUrlsProvider;

  /**
   * Yields AppPreferences, which are named userDataStore here and in
   * StorageModule.provideUserDataStore, where they are built.
   */
  private final Provider<AppPreferences> userDataStoreProvider;

  public ContactDetailsDataModelProvider(AppModule module,
      Provider<AuthenticationManager> animalRepositoryProvider,
      Provider<ContactDetailsRepository> contactDetailsRepositoryProvider,
      Provider<ApiUrls> apiUrlsProvider, Provider<AppPreferences> userDataStoreProvider) {
    this.module = module;
    this.animalRepositoryProvider = animalRepositoryProvider;
    this.contactDetailsRepositoryProvider = contactDetailsRepositoryProvider;
    this.apiUrlsProvider = apiUrlsProvider;
    this.userDataStoreProvider = userDataStoreProvider;
  }

  @Override
  public ContactDetailsDataModel get() {
    // Each call resolves authentication, contacts, ApiUrls and preferences afresh, so the data
    // model is rebuilt with whatever those providers return at that moment.
    return provideContactDetailsDataModel(module, animalRepositoryProvider.get(), contactDetailsRepositoryProvider.get(), apiUrlsProvider.get(), userDataStoreProvider.get());
  }

  public static ContactDetailsDataModelProvider create(AppModule module,
      Provider<AuthenticationManager> animalRepositoryProvider,
      Provider<ContactDetailsRepository> contactDetailsRepositoryProvider,
      Provider<ApiUrls> apiUrlsProvider, Provider<AppPreferences> userDataStoreProvider) {
    // Takes the same arguments as the constructor and lets callers build the provider without
    // using new.
    return new ContactDetailsDataModelProvider(module, animalRepositoryProvider, contactDetailsRepositoryProvider, apiUrlsProvider, userDataStoreProvider);
  }

  public static ContactDetailsDataModel provideContactDetailsDataModel(AppModule instance,
      AuthenticationManager animalRepository, ContactDetailsRepository contactDetailsRepository,
      ApiUrls apiUrls, AppPreferences userDataStore) {
    // A null from provideContactDetailsDataModel fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideContactDetailsDataModel(animalRepository, contactDetailsRepository, apiUrls, userDataStore));
  }
}
