/*
 * Assigns the dependencies of AnimalsFragment one at a time: each static setter writes the given
 * object straight into the matching field of the passed instance with no check, so null is stored
 * as given and a later call replaces an earlier value.
 */
package animals;

import analytics.Analytics;
import app.animal.AnimalPhotoManager;
import app.sidemenu.binding.ContactViewModel;
import app.presenter.BraviZoPresenter;
import app.preferences.SettingsViewModel;
import app.prefs.AppPreferences;
import ui.ImageHelper;
import ui.SnackbarHelper;
import login.AnimalsUseCase;

public final class AnimalsFragmentInjector {
    public static void setAnalytics(AnimalsFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * The animalViewModel field receives an AnimalPhotoManager; callers must pass that type
     * whatever the field name suggests.
     */
    public static void setAnimalPhotoManager(AnimalsFragment instance, AnimalPhotoManager animalViewModel) {
        instance.animalViewModel = animalViewModel;
    }

    public static void setContactViewModel(AnimalsFragment instance, ContactViewModel contactViewModel) {
        instance.contactViewModel = contactViewModel;
    }

    public static void setImageHelper(AnimalsFragment instance, ImageHelper imageLoader) {
        instance.imageLoader = imageLoader;
    }

    /**
     * insuranceViewModel is filled with a BraviZoPresenter.
     */
    public static void setBraviZoPresenter(AnimalsFragment instance, BraviZoPresenter insuranceViewModel) {
        instance.insuranceViewModel = insuranceViewModel;
    }

    /**
     * loginViewModel is filled with an AnimalsUseCase, not a login-specific type.
     */
    public static void setAnimalsUseCase(AnimalsFragment instance, AnimalsUseCase loginViewModel) {
        instance.loginViewModel = loginViewModel;
    }

    public static void setSettingsViewModel(AnimalsFragment instance, SettingsViewModel settingsViewModel) {
        instance.settingsViewModel = settingsViewModel;
    }

    public static void setSnackbarHelper(AnimalsFragment instance, SnackbarHelper snackbarFactory) {
        instance.snackbarFactory = snackbarFactory;
    }

    /**
     * userDataStore is filled with AppPreferences.
     */
    public static void setAppPreferences(AnimalsFragment instance, AppPreferences userDataStore) {
        instance.userDataStore = userDataStore;
    }
}
