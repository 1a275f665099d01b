/*
 * Backs the settings screens: it reads and saves the animal content preferences, offers the
 * country list to a picker, applies the picked country's language as the app locale, and registers
 * the device for push messages. Push registration is a chain: the Firebase token callback hands a
 * token to the content repository, whose result is observed on the main thread and passed to the
 * success or error handler. Current-country values go out through a publish subject that reaches
 * only subscribers present when emitCurrentCountry runs. Animal preferences are stored as strings
 * and turned back into enum values when read.
 */
package app.preferences;

import com.google.firebase.messaging.FirebaseMessaging;

import app.locale.LocaleManager;

import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import se.beltavel.beltavel.models.AnimalType;

import app.mediadata.MediaContentRepository;

import com.google.android.gms.tasks.Task;

import kotlin.Pair;

import app.contactdetails.ContactDetailsDataModel;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import analytics.Analytics;

import app.config.Country;

import logging.Logger;

public final class SettingsViewModel implements CountryListener {
   private final AppPreferences userDataStore;
   private final MediaContentRepository contentDataModel;
   private final LocaleManager localeManager;
   private final ContactDetailsDataModel contactDataModel;
   private final Analytics analytics;
   /**
    * PublishSubject keeps no history, so a subscriber that joins after an emit never sees that
    * country.
    */
   private final io.reactivex.subjects.PublishSubject<Country> countrySubject;

   public SettingsViewModel(AppPreferences userDataStore, MediaContentRepository contentDataModel, LocaleManager localeManager, ContactDetailsDataModel contactDataModel, Analytics analytics) {
      Intrinsics.checkNotNullParameter(userDataStore, "userDataStore");
      Intrinsics.checkNotNullParameter(contentDataModel, "contentDataModel");
      Intrinsics.checkNotNullParameter(localeManager, "localeManager");
      Intrinsics.checkNotNullParameter(contactDataModel, "contactDataModel");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      this.userDataStore = userDataStore;
      this.contentDataModel = contentDataModel;
      this.localeManager = localeManager;
      this.contactDataModel = contactDataModel;
      this.analytics = analytics;
      io.reactivex.subjects.PublishSubject<Country> subject = io.reactivex.subjects.PublishSubject.create();
      Intrinsics.checkNotNullExpressionValue(subject, "create()");
      this.countrySubject = subject;
   }

   /**
    * Static accessor so the push success handler can write the registration id.
    */
   public static final AppPreferences getUserDataStore(SettingsViewModel viewModel) {
      return viewModel.userDataStore;
   }

   private static final void onTokenReceived(SettingsViewModel viewModel, Task task) {
      Intrinsics.checkNotNullParameter(task, "task");
      // A failed token fetch ends here with no logging and no retry.
      if (!task.isSuccessful()) {
         return;
      }

      String token = (String) task.getResult();
      if (token != null) {
         // Results are delivered on the Android main thread before the handlers run.
         io.reactivex.Observable registration = viewModel.contentDataModel.registerPush(token).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
         kotlin.jvm.functions.Function1 onSuccess = new RegisterPushSuccessHandler(viewModel);
         Consumer successConsumer = value -> invokeOnNext(onSuccess, value);
         kotlin.jvm.functions.Function1 onError = RegisterPushErrorHandler.INSTANCE;
         // The two Consumers only forward to the Kotlin function objects, adapting them to
         // RxJava's callback type.
         registration.subscribe(successConsumer, value -> invokeOnError(onError, value));
      }

      // Runs whether or not a token came back, so a null token is logged as "null".
      Logger.Companion.log("Device ID is " + token);
   }

   private static final void invokeOnNext(kotlin.jvm.functions.Function1 function, Object value) {
      function.invoke(value);
   }

   private static final void invokeOnError(kotlin.jvm.functions.Function1 function, Object value) {
      function.invoke(value);
   }

   @Override
   public void onCountryPicked(Country country) {
      Intrinsics.checkNotNullParameter(country, "country");
      // The locale follows the country's language tag; the country itself is not stored here.
      this.localeManager.setLocale(country.getLanguageTag());
      Logger.Companion.log("Picked locale " + country.getLanguageTag());
   }

   public final String getDeviceId() {
      return this.contactDataModel.getDeviceId();
   }

   public final void emitCurrentCountry() {
      // Reads the selection from the locale manager at call time and pushes it only to current
      // subscribers.
      this.countrySubject.onNext(LocaleManager.Companion.getSelectedCountry());
   }

   public final CountryPickerComponents createPickerComponents() {
      // Offers every Country constant in declaration order, with this object as listener so a pick
      // reaches onCountryPicked.
      List countries = ArraysKt.toList(Country.values());
      return new CountryPickerComponents(countries, this);
   }

   public final io.reactivex.Observable<Country> getCountrySelections() {
      return this.countrySubject;
   }

   public final String getContactInfo() {
      return this.contactDataModel.getContactInfo();
   }

   public final io.reactivex.Observable<List<Pair<AnimalType, Boolean>>> getAnimalPreferenceStates() {
      Iterable storedTypes = this.userDataStore.getContentTypeList();
      // collectionSizeOrDefault presizes from the size when the iterable is a Collection, and uses
      // 10 otherwise.
      ArrayList dContent = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(storedTypes, 10));
      for (String storedType : (Iterable<String>) storedTypes) {
         // Upper-casing with the root locale avoids locale-specific case rules. valueOf then needs
         // the result to equal a constant name exactly, and any other string throws
         // IllegalArgumentException; for example, "dog" becomes DOG.
         String upperCased = storedType.toUpperCase(Locale.ROOT);
         Intrinsics.checkNotNullExpressionValue(upperCased, "this as java.lang.String).toUpperCase()");
         dContent.add(AnimalType.valueOf(upperCased));
      }

      AnimalType[] allValues = AnimalType.values();
      Collection states = new ArrayList<>(allValues.length);
      // Builds one pair per AnimalType in declaration order, true only if stored; with only "dog"
      // stored, DOG maps to true and every other type to false.
      for (AnimalType animalType : allValues) {
         states.add(new Pair<>(animalType, dContent.contains(animalType)));
      }

      // just emits this one list once and then completes, so later changes to the stored list are
      // not pushed.
      io.reactivex.Observable observable = io.reactivex.Observable.just(states);
      Intrinsics.checkNotNullExpressionValue(observable, "just(allValues.map { Pai…dContent.contains(it)) })");
      return observable;
   }

   public final Country getCurrentCountry() {
      return LocaleManager.Companion.getSelectedCountry();
   }

   public final void saveContentPreferences(List<? extends AnimalType> contentPreferences) {
      Intrinsics.checkNotNullParameter(contentPreferences, "contentPreferences");
      // Each type is stored as its getType string, which reading must be able to upper-case back
      // to a constant name.
      ArrayList<String> dContent = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(contentPreferences, 10));
      Iterator<? extends AnimalType> iterator = contentPreferences.iterator();

      while (iterator.hasNext()) {
         dContent.add(iterator.next().getType());
      }

      // The stored list is replaced, not merged, so any type left out is cleared; the same strings
      // go to analytics.
      this.userDataStore.setContentTypeList(dContent);
      this.analytics.trackContentPreferences(dContent);
   }

   public final void disableNotifications() {
      // Only clears the onboarding flag in the preferences store.
      this.userDataStore.setShowOnboarding(false);
   }

   public final void registerForPush() {
      SettingsViewModel viewModel = this;
      // The token arrives asynchronously, and onTokenReceived handles the rest.
      FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onTokenReceived(viewModel, task));
   }

   public final List<AnimalType> getContentPreferences() {
      // These are the types the fragment shows rows for, separate from the types stored as chosen.
      return this.localeManager.getAvailableAnimalTypes();
   }
}
