/*
 * Builds a PresenterDataModel from four injected dependencies through AppModule. The constructor
 * and create() only store the module and the providers. The work happens in get(), which resolves
 * each provider on every call and forwards the values to the static providePresenterDataModel.
 * Because that step is static, the same null-checked construction can run with arguments obtained
 * elsewhere.
 */
package app.di;

import login.AuthenticationManager;
import app.config.ApiUrls;
import app.data.ContactDetailsRepository;
import app.prefs.AppPreferences;
import app.presenter.PresenterDataModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * PresenterDataModel comes from AppModule.providePresenterDataModel, over the
 * AuthenticationManager that StorageModule builds.
 */
public final class AnimalsPresenterProvider implements Provider<PresenterDataModel> {
  private final AppModule module;

  /**
   * Supplies the AuthenticationManager, which AppModule receives under the parameter name
   * animalRepository.
   */
  private final Provider<AuthenticationManager> animalRepositoryProvider;

  private final Provider<ContactDetailsRepository> contactDetailsRepositoryProvider;

  /**
   * ApiUrls is the one input this provider needs beyond those of AnimalsDataModelProvider.
   */
  private final Provider<ApiUrls> apiUrlsProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public AnimalsPresenterProvider(AppModule module,
      Provider<AuthenticationManager> animalRepositoryProvider,
      Provider<ContactDetailsRepository> contactDetailsRepositoryProvider,
      Provider<ApiUrls> apiUrlsProvider, Provider<AppPreferences> appPreferencesProvider) {
    this.module = module;
    this.animalRepositoryProvider = animalRepositoryProvider;
    this.contactDetailsRepositoryProvider = contactDetailsRepositoryProvider;
    this.apiUrlsProvider = apiUrlsProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public PresenterDataModel get() {
    // Providers are resolved left to right: authentication, contacts, ApiUrls, then preferences.
    // An exception from an earlier one means the later ones are never asked.
    return providePresenterDataModel(module, animalRepositoryProvider.get(), contactDetailsRepositoryProvider.get(), apiUrlsProvider.get(), appPreferencesProvider.get());
  }

  public static AnimalsPresenterProvider create(AppModule module,
      Provider<AuthenticationManager> animalRepositoryProvider,
      Provider<ContactDetailsRepository> contactDetailsRepositoryProvider,
      Provider<ApiUrls> apiUrlsProvider, Provider<AppPreferences> appPreferencesProvider) {
    // Returns a new provider instance that shares no results with any other.
    return new AnimalsPresenterProvider(module, animalRepositoryProvider, contactDetailsRepositoryProvider, apiUrlsProvider, appPreferencesProvider);
  }

  public static PresenterDataModel providePresenterDataModel(AppModule instance,
      AuthenticationManager animalRepository, ContactDetailsRepository contactDetailsRepository,
      ApiUrls apiUrls, AppPreferences appPreferences) {
    // A null from providePresenterDataModel throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePresenterDataModel(animalRepository, contactDetailsRepository, apiUrls, appPreferences));
  }
}
