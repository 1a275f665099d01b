package app.di;

import app.animals.AnimalRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() creates a new app.animals.AnimalRepository holding its own AppPreferences.
 */
public final class AnimalRepositoryProvider implements Provider<AnimalRepository> {
  private final StorageModule module;

  public AnimalRepositoryProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public AnimalRepository get() {
    return provideAnimalRepository(module);
  }

  public static AnimalRepositoryProvider create(StorageModule module) {
    return new AnimalRepositoryProvider(module);
  }

  public static AnimalRepository provideAnimalRepository(StorageModule instance) {
    // A null result fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAnimalRepository());
  }
}
