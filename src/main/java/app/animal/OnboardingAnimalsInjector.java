/*
 * Static setters that each assign one dependency to one field of an OnboardingAnimalsActivity. No
 * setter checks for null, and none depends on another having run first.
 */
package app.animal;

import analytics.Analytics;

import app.preferences.SettingsViewModel;

import se.beltavel.beltavel.main.onboarding.getanimals.OnboardingAnimalsActivity;

import app.sidemenu.binding.ContactViewModel;

import ui.ImageHelper;
import ui.SnackbarHelper;

public final class OnboardingAnimalsInjector {
   public static void injectAnalytics(OnboardingAnimalsActivity activity, Analytics presenter) {
      activity.analytics = presenter;
   }

   public static void injectAnimalsCallbacks(OnboardingAnimalsActivity activity, ContactViewModel callbacks) {
      activity.contactViewModel = callbacks;
   }

   /**
    * The ImageHelper is stored in the activity's snackbarPresenter field.
    */
   public static void injectImageLoader(OnboardingAnimalsActivity activity, ImageHelper imageHelper) {
      activity.snackbarPresenter = imageHelper;
   }

   public static void injectNavigator(OnboardingAnimalsActivity activity, SettingsViewModel navigator) {
      activity.settingsViewModel = navigator;
   }

   /**
    * The SnackbarHelper is stored in snackbarFactory.
    */
   public static void injectSnackbarHelper(OnboardingAnimalsActivity activity, SnackbarHelper analytics) {
      activity.snackbarFactory = analytics;
   }

   /**
    * The AnimalPhotoManager becomes the activity's viewModel.
    */
   public static void injectAnimalPhotoManager(OnboardingAnimalsActivity activity, AnimalPhotoManager animalPhotoManager) {
      activity.viewModel = animalPhotoManager;
   }
}
