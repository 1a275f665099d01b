/*
 * Supplies a SettingsViewModel from five inputs: preferences, media content, locale, contact
 * details and analytics. get() resolves each provider once per call and passes the values to the
 * static provideSettingsViewModel, which delegates to UseCaseModule.provideUserPresenterUseCase.
 * That module method null-checks every argument, so a provider that returns null fails there. A
 * null result is then rejected again by Dagger's check.
 */
package app.di;

import analytics.Analytics;
import app.contactdetails.ContactDetailsDataModel;
import app.locale.LocaleManager;
import app.mediadata.MediaContentRepository;
import app.prefs.AppPreferences;
import app.preferences.SettingsViewModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContactDetailsPresenterProvider implements Provider<SettingsViewModel> {
  private final UseCaseModule module;

  private final Provider<AppPreferences> userDataStoreProvider;

  private final Provider<MediaContentRepository> contentDataModelProvider;

  /**
   * StorageModule.provideUserDataStore gives AppPreferences a LocaleManager of its own, so this
   * one is a separate instance when both come from StorageModule.
   */
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<ContactDetailsDataModel> contactDetailsDataModelProvider;

  private final Provider<Analytics> analyticsProvider;

  public ContactDetailsPresenterProvider(UseCaseModule module,
      Provider<AppPreferences> userDataStoreProvider,
      Provider<MediaContentRepository> contentDataModelProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<ContactDetailsDataModel> contactDetailsDataModelProvider,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.userDataStoreProvider = userDataStoreProvider;
    this.contentDataModelProvider = contentDataModelProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.contactDetailsDataModelProvider = contactDetailsDataModelProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Argument order must match provideSettingsViewModel: preferences, content, locale, contact
    // details, then analytics.
    return provideSettingsViewModel(module, userDataStoreProvider.get(), contentDataModelProvider.get(), localeManagerProvider.get(), contactDetailsDataModelProvider.get(), analyticsProvider.get());
  }

  public static SettingsViewModel provideSettingsViewModel(UseCaseModule instance,
      AppPreferences userDataStore, MediaContentRepository contentDataModel,
      LocaleManager localeManager, ContactDetailsDataModel contactDetailsDataModel,
      Analytics analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserPresenterUseCase(userDataStore, contentDataModel, localeManager, contactDetailsDataModel, analytics));
  }
}
