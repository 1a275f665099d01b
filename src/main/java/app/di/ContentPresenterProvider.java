/*
 * Supplies the MediaContentRepository that BraviZoUseCaseProvider, ContentUseCaseProvider and
 * ContactDetailsPresenterProvider each take as an input. The constructor stores the module and
 * three providers. get() resolves them on each call and forwards them to the static
 * provideMediaContentRepository, which makes the module call and runs the null check.
 */
package app.di;

import app.config.ApiUrls;
import app.data.ContactDetailsRepository;
import app.mediadata.MediaContentRepository;
import app.prefs.AppPreferences;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides MediaContentRepository, built by AppModule.provideMediaContentRepository from the contact
 * repository, preferences and ApiUrls.
 */
public final class ContentPresenterProvider implements Provider<MediaContentRepository> {
  private final AppModule module;

  private final Provider<ContactDetailsRepository> contactDetailsRepositoryProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  /**
   * ApiUrls is passed last here, after preferences, whereas the other AppModule providers pass it
   * before preferences.
   */
  private final Provider<ApiUrls> apiUrlsProvider;

  public ContentPresenterProvider(AppModule module,
      Provider<ContactDetailsRepository> contactDetailsRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<ApiUrls> apiUrlsProvider) {
    this.module = module;
    this.contactDetailsRepositoryProvider = contactDetailsRepositoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.apiUrlsProvider = apiUrlsProvider;
  }

  @Override
  public MediaContentRepository get() {
    // Unlike the inputs of AnimalsDataModelProvider and AnimalsPresenterProvider, no
    // AuthenticationManager is involved.
    return provideMediaContentRepository(module, contactDetailsRepositoryProvider.get(), appPreferencesProvider.get(), apiUrlsProvider.get());
  }

  public static ContentPresenterProvider create(AppModule module,
      Provider<ContactDetailsRepository> contactDetailsRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<ApiUrls> apiUrlsProvider) {
    // Returns a new provider, so calling it twice gives two providers that do not share results.
    return new ContentPresenterProvider(module, contactDetailsRepositoryProvider, appPreferencesProvider, apiUrlsProvider);
  }

  public static MediaContentRepository provideMediaContentRepository(AppModule instance,
      ContactDetailsRepository contactDetailsRepository, AppPreferences appPreferences,
      ApiUrls apiUrls) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaContentRepository(contactDetailsRepository, appPreferences, apiUrls));
  }
}
