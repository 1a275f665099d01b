/*
 * Assembles an AuthRepository from an AuthenticationManager, ApiUrls and AppPreferences through
 * AppModule. get() resolves the three providers on every call, then the static providePetDataModel
 * makes the module call and applies the null check. UseCaseModule.provideAnimalsUseCase takes an
 * AuthRepository alongside an AnimalRepository.
 */
package app.di;

import login.AuthenticationManager;
import login.AuthRepository;
import app.config.ApiUrls;
import app.prefs.AppPreferences;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * AuthRepository comes from AppModule.provideAuthRepository, fed by AuthenticationManager,
 * ApiUrls and AppPreferences.
 */
public final class PetDataModelProvider implements Provider<AuthRepository> {
  private final AppModule module;

  /**
   * Supplies the AuthenticationManager, which the static method receives as repository.
   */
  private final Provider<AuthenticationManager> animalRepositoryProvider;

  private final Provider<ApiUrls> apiUrlsProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public PetDataModelProvider(AppModule module,
      Provider<AuthenticationManager> animalRepositoryProvider, Provider<ApiUrls> apiUrlsProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.module = module;
    this.animalRepositoryProvider = animalRepositoryProvider;
    this.apiUrlsProvider = apiUrlsProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public AuthRepository get() {
    // Resolution runs authentication, ApiUrls, then preferences, matching the order of the static
    // method's parameters.
    return providePetDataModel(module, animalRepositoryProvider.get(), apiUrlsProvider.get(), appPreferencesProvider.get());
  }

  public static PetDataModelProvider create(AppModule module,
      Provider<AuthenticationManager> animalRepositoryProvider, Provider<ApiUrls> apiUrlsProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new PetDataModelProvider(module, animalRepositoryProvider, apiUrlsProvider, appPreferencesProvider);
  }

  /**
   * The parameters repository and store receive the AuthenticationManager and the AppPreferences.
   */
  public static AuthRepository providePetDataModel(AppModule instance,
      AuthenticationManager repository, ApiUrls apiUrls, AppPreferences store) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRepository(repository, apiUrls, store));
  }
}
