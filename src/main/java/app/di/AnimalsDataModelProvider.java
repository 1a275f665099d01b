/*
 * Supplies an AnimalRepository by resolving three dependencies and handing them to AppModule. On
 * every request, get() calls the authentication, contact and preferences providers in that order,
 * then passes the results to the static provideAnimalRepository. Other code can also call that
 * static method directly with ready-made arguments. No instance is cached, so reuse depends on how
 * the surrounding component wraps this provider.
 */
package app.di;

import app.animal.AnimalRepository;
import app.data.ContactDetailsRepository;
import app.prefs.AppPreferences;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The type provided is app.animal.AnimalRepository (imported), while the input is
 * login.AuthenticationManager, written out in full.
 */
public final class AnimalsDataModelProvider implements Provider<AnimalRepository> {
  private final AppModule module;

  /**
   * Supplies the login.AuthenticationManager that is passed first to
   * AppModule.provideAnimalRepository.
   */
  private final Provider<login.AuthenticationManager> animalRepositoryProvider;

  private final Provider<ContactDetailsRepository> contactDetailsRepositoryProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public AnimalsDataModelProvider(AppModule module,
      Provider<login.AuthenticationManager> animalRepositoryProvider,
      Provider<ContactDetailsRepository> contactDetailsRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.module = module;
    this.animalRepositoryProvider = animalRepositoryProvider;
    this.contactDetailsRepositoryProvider = contactDetailsRepositoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public AnimalRepository get() {
    // Each call pulls fresh values from all three providers, so if any of them builds new objects,
    // every AnimalRepository gets its own copies.
    return provideAnimalRepository(module, animalRepositoryProvider.get(), contactDetailsRepositoryProvider.get(), appPreferencesProvider.get());
  }

  public static AnimalsDataModelProvider create(AppModule module,
      Provider<login.AuthenticationManager> animalRepositoryProvider,
      Provider<ContactDetailsRepository> contactDetailsRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    // Static factory equivalent to the constructor, taking the same four arguments in the same
    // order.
    return new AnimalsDataModelProvider(module, animalRepositoryProvider, contactDetailsRepositoryProvider, appPreferencesProvider);
  }

  public static AnimalRepository provideAnimalRepository(AppModule instance,
      login.AuthenticationManager animalRepository,
      ContactDetailsRepository contactDetailsRepository, AppPreferences appPreferences) {
    // Built by AppModule.provideAnimalRepository. A null result fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAnimalRepository(animalRepository, contactDetailsRepository, appPreferences));
  }
}
