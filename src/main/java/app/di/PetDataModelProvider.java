package app.di;

import app.animals.AnimalRepository;
import app.animals.PetDataModel;
import app.config.ApiUrls;
import app.prefs.AppPreferences;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * PetDataModel comes from AppModule.provideStorageRepository, fed by app.animals.AnimalRepository,
 * ApiUrls and AppPreferences.
 */
public final class PetDataModelProvider implements Provider<PetDataModel> {
  private final AppModule module;

  private final Provider<AnimalRepository> animalRepositoryProvider;

  private final Provider<ApiUrls> apiUrlsProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public PetDataModelProvider(AppModule module,
      Provider<AnimalRepository> animalRepositoryProvider, Provider<ApiUrls> apiUrlsProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.module = module;
    this.animalRepositoryProvider = animalRepositoryProvider;
    this.apiUrlsProvider = apiUrlsProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public PetDataModel get() {
    // All three inputs are fetched again on every call, in this order.
    return providePetDataModel(module, animalRepositoryProvider.get(), apiUrlsProvider.get(), appPreferencesProvider.get());
  }

  public static PetDataModelProvider create(AppModule module,
      Provider<AnimalRepository> animalRepositoryProvider, Provider<ApiUrls> apiUrlsProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new PetDataModelProvider(module, animalRepositoryProvider, apiUrlsProvider, appPreferencesProvider);
  }

  public static PetDataModel providePetDataModel(AppModule instance,
      AnimalRepository repository, ApiUrls apiUrls, AppPreferences store) {
    // A null result from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStorageRepository(repository, apiUrls, store));
  }
}
