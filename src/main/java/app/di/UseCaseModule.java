/*
 * Builds view models and use cases from repositories, stores and Analytics that have already been
 * resolved. It holds no state. Each method checks its arguments with Kotlin's not-null checks,
 * which throw on the first null in parameter order and name that parameter, and then returns a new
 * object. BraviZoUseCaseProvider, ContentUseCaseProvider, BraviZoPresenterProvider and
 * ContactDetailsPresenterProvider call these methods on a module instance they were given. Each
 * method's parameter order fixes the order in which its provider passes arguments.
 */
package app.di;

import analytics.Analytics;
import app.animal.AnimalRepository;
import app.animal.AnimalPhotoManager;
import app.bravizo.AskTheVetRepository;
import app.bravizo.BraviZoViewModel;
import login.AnimalsUseCase;
import login.AuthRepository;
import app.contactdetails.ContactDetailsDataModel;
import app.locale.LocaleManager;
import app.mediadata.MediaContentRepository;
import app.mediadata.MediaContentViewModel;
import app.presenter.PresenterDataModel;
import app.prefs.AppPreferences;
import app.prefs.FileStore;
import app.preferences.SettingsViewModel;
import app.presenter.BraviZoPresenter;
import app.sidemenu.binding.ContactViewModel;
import kotlin.jvm.internal.Intrinsics;
import ui.ImageHelper;

public final class UseCaseModule {
  /**
   * Used by BraviZoUseCaseProvider; both repositories go unchanged to the view model constructor.
   */
  public final BraviZoViewModel provideBraviZoUseCase(
      AskTheVetRepository braviZoDataModel,
      MediaContentRepository contentDataModel) {
    Intrinsics.checkNotNullParameter(braviZoDataModel, "braviZoDataModel");
    Intrinsics.checkNotNullParameter(contentDataModel, "contentDataModel");
    return new BraviZoViewModel(braviZoDataModel, contentDataModel);
  }

  /**
   * Single-input counterpart of provideBraviZoUseCase, called by ContentUseCaseProvider.
   */
  public final MediaContentViewModel provideContentUseCase(
      MediaContentRepository contentDataModel) {
    Intrinsics.checkNotNullParameter(contentDataModel, "contentDataModel");
    return new MediaContentViewModel(contentDataModel);
  }

  /**
   * AnimalRepository here is app.animal.AnimalRepository, the type AnimalsDataModelProvider
   * supplies.
   */
  public final AnimalPhotoManager provideAnimalUseCase(AnimalRepository dataModel,
      FileStore fileStore, ImageHelper imageLoader) {
    // Checks run in parameter order, so when several arguments are null the error names dataModel
    // first.
    Intrinsics.checkNotNullParameter(dataModel, "dataModel");
    Intrinsics.checkNotNullParameter(fileStore, "fileStore");
    Intrinsics.checkNotNullParameter(imageLoader, "imageLoader");
    return new AnimalPhotoManager(dataModel, fileStore, imageLoader);
  }

  /**
   * Combines the contact details model with Analytics into a ContactViewModel, and both must be
   * non-null.
   */
  public final ContactViewModel provideContactDetailsUseCase(
      ContactDetailsDataModel dataModel,
      Analytics analytics) {
    Intrinsics.checkNotNullParameter(dataModel, "dataModel");
    Intrinsics.checkNotNullParameter(analytics, "analytics");
    return new ContactViewModel(dataModel, analytics);
  }

  /**
   * animalsDataModel is the app.animal type as well. AuthRepository is already built over the
   * AuthenticationManager.
   */
  public final AnimalsUseCase provideAnimalsUseCase(AuthRepository dataModel,
      AnimalRepository animalsDataModel) {
    // dataModel is checked before animalsDataModel, so a null AuthRepository is reported first.
    Intrinsics.checkNotNullParameter(dataModel, "dataModel");
    Intrinsics.checkNotNullParameter(animalsDataModel, "animalsDataModel");
    return new AnimalsUseCase(dataModel, animalsDataModel);
  }

  /**
   * BraviZoPresenterProvider calls this method, and AnimalsPresenterProvider is the provider in
   * this package that yields PresenterDataModel.
   */
  public final BraviZoPresenter providePresenterUseCase(
      PresenterDataModel dataModel,
      Analytics analytics) {
    Intrinsics.checkNotNullParameter(dataModel, "dataModel");
    Intrinsics.checkNotNullParameter(analytics, "analytics");
    return new BraviZoPresenter(dataModel, analytics);
  }

  /**
   * Called by ContactDetailsPresenterProvider, so the parameter order here fixes the argument
   * order that provider must use.
   */
  public final SettingsViewModel provideUserPresenterUseCase(AppPreferences userDataStore,
      MediaContentRepository contentDataModel, LocaleManager localeManager,
      ContactDetailsDataModel contactDetailsDataModel, Analytics analytics) {
    // A null in any of the five inputs throws here, naming the parameter, before SettingsViewModel
    // is constructed.
    Intrinsics.checkNotNullParameter(userDataStore, "userDataStore");
    Intrinsics.checkNotNullParameter(contentDataModel, "contentDataModel");
    Intrinsics.checkNotNullParameter(localeManager, "localeManager");
    Intrinsics.checkNotNullParameter(contactDetailsDataModel, "contactDetailsDataModel");
    Intrinsics.checkNotNullParameter(analytics, "analytics");
    return new SettingsViewModel(userDataStore, contentDataModel, localeManager, contactDetailsDataModel, analytics);
  }
}
