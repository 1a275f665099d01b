package app.animal;

import analytics.Analytics2;

import app.preferences.SettingsViewModel;

import se.beltavel.beltavel.main.onboarding.getanimals.OnboardingAnimalsActivity;

import app.sidemenu.binding.ContactViewModel;

import ui.ImageHelper;
import ui.SnackbarHelper;

/**
 * Each method writes one dependency straight into the activity's field. They must run before the
 * activity uses those fields. A repeated call overwrites the earlier value.
 */
public final class OnboardingAnimalsInjector {
   public static void injectAnimalsPresenter(OnboardingAnimalsActivity activity, Analytics2 presenter) {
      activity.presenter = presenter;
   }

   public static void injectAnimalsCallbacks(OnboardingAnimalsActivity activity, ContactViewModel callbacks) {
      activity.callbacks = callbacks;
   }

   public static void injectImageLoader(OnboardingAnimalsActivity activity, ImageHelper imageHelper) {
      activity.imageHelper = imageHelper;
   }

   public static void injectNavigator(OnboardingAnimalsActivity activity, SettingsViewModel navigator) {
      activity.navigator = navigator;
   }

   public static void injectAnalytics(OnboardingAnimalsActivity activity, SnackbarHelper analytics) {
      activity.analytics = analytics;
   }

   public static void injectAnimalPhotoManager(OnboardingAnimalsActivity activity, AnimalPhotoManager animalPhotoManager) {
      activity.animalPhotoManager = animalPhotoManager;
   }
}
