/*
 * Provides an AskTheVetRepository that AppModule builds from a single ContactDetailsRepository.
 * get() resolves that one dependency and delegates to the static method, which applies Dagger's
 * null check to the module's result.
 */
package app.di;

import app.bravizo.AskTheVetRepository;
import app.data.ContactDetailsRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds AskTheVetRepository to AppModule.provideAskTheVetRepository. Each get() asks the data store
 * provider again before building.
 */
public final class BraviZoDataModelProvider implements Provider<AskTheVetRepository> {
  private final AppModule module;

  /**
   * Yields the ContactDetailsRepository that is handed to the module.
   */
  private final Provider<ContactDetailsRepository> dataStoreProvider;

  public BraviZoDataModelProvider(AppModule module,
      Provider<ContactDetailsRepository> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public AskTheVetRepository get() {
    return provideBraviZoDataModel(module, dataStoreProvider.get());
  }

  public static BraviZoDataModelProvider create(AppModule module,
      Provider<ContactDetailsRepository> dataStoreProvider) {
    return new BraviZoDataModelProvider(module, dataStoreProvider);
  }

  public static AskTheVetRepository provideBraviZoDataModel(AppModule instance,
      ContactDetailsRepository dataStore) {
    // A null repository from the module ends in NullPointerException and never reaches callers.
    return Preconditions.checkNotNullFromProvides(instance.provideAskTheVetRepository(dataStore));
  }
}
