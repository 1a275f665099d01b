package app.preferences;

import com.google.firebase.messaging.FirebaseMessaging;

import app.locale.LocaleManager;

import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import jb.d_2;

import lc.m_2;

import se.beltavel.beltavel.models.AnimalType;

import app.mediadata.MediaContentRepository;

import x4.i_2;

import yb.o_2;

import app.contact.ContactDetailsDataModel;

import zb.k_2;
import zb.q_2;

import app.analytics.Analytics2;

import app.config.Country;

import app.logging.Logger;

/**
 * Backs the settings screens: stored animal choices, country and locale, push registration and
 * contact details.
 */
public final class SettingsViewModel implements CountryListener {
   private final AppPreferences userDataStore;
   private final MediaContentRepository contentDataModel;
   private final LocaleManager localeManager;
   private final ContactDetailsDataModel contactDataModel;
   private final Analytics2 analytics;
   /**
    * Emits only when emitCurrentCountry is called. Picking a country does not push a value here.
    */
   private final wb.a_2<Country> countrySubject;

   public SettingsViewModel(AppPreferences userDataStore, MediaContentRepository contentDataModel, LocaleManager localeManager, ContactDetailsDataModel contactDataModel, Analytics2 analytics) {
      m_2.f(userDataStore, "userDataStore");
      m_2.f(contentDataModel, "contentDataModel");
      m_2.f(localeManager, "localeManager");
      m_2.f(contactDataModel, "contactDataModel");
      m_2.f(analytics, "analytics");
      this.userDataStore = userDataStore;
      this.contentDataModel = contentDataModel;
      this.localeManager = localeManager;
      this.contactDataModel = contactDataModel;
      this.analytics = analytics;
      wb.a_2<Country> subject = wb.a_2.R();
      m_2.e(subject, "create()");
      this.countrySubject = subject;
   }

   public static final AppPreferences getUserDataStore(SettingsViewModel viewModel) {
      return viewModel.userDataStore;
   }

   /**
    * A failed token task returns early and logs nothing. A null token skips registration but is
    * still logged.
    */
   private static final void onTokenReceived(SettingsViewModel viewModel, i_2 task) {
      m_2.f(task, "task");
      if (!task.o()) {
         return;
      }

      String token = (String) task.k();
      if (token != null) {
         eb.f_2 registration = viewModel.contentDataModel.registerPush(token).D(gb.a_2.a());
         kc.l_2 onSuccess = new RegisterPushSuccessHandler(viewModel);
         d_2 successConsumer = value -> invokeOnNext(onSuccess, value);
         kc.l_2 onError = RegisterPushErrorHandler.INSTANCE;
         registration.I(successConsumer, value -> invokeOnError(onError, value));
      }

      // This log line also runs for a null token and then prints "null".
      Logger.Companion.log("Device ID is " + token);
   }

   private static final void invokeOnNext(kc.l_2 function, Object value) {
      function.o(value);
   }

   private static final void invokeOnError(kc.l_2 function, Object value) {
      function.o(value);
   }

   @Override
   public void onCountryPicked(Country country) {
      m_2.f(country, "country");
      // Only the locale changes here. Subscribers to getCountrySelections see the new country only
      // after emitCurrentCountry.
      this.localeManager.setLocale(country.getLanguageTag());
      Logger.Companion.log("Picked locale " + country.getLanguageTag());
   }

   public final String getDeviceId() {
      return this.contactDataModel.getDeviceId();
   }

   public final void emitCurrentCountry() {
      this.countrySubject.e(LocaleManager.Companion.getCurrentCountry());
   }

   public final CountryPickerComponents createPickerComponents() {
      // Offers every Country value in declaration order.
      List countries = k_2.G(Country.values());
      return new CountryPickerComponents(countries, this);
   }

   public final eb.f_2<Country> getCountrySelections() {
      return this.countrySubject;
   }

   public final String getContactInfo() {
      return this.contactDataModel.getContactInfo();
   }

   /**
    * Emits one list, once, pairing every AnimalType with whether it is stored. The list covers all
    * types, not only the ones offered.
    */
   public final eb.f_2<List<o_2<AnimalType, Boolean>>> getAnimalPreferenceStates() {
      Iterable storedTypes = this.userDataStore.getContentTypeList();
      ArrayList dContent = new ArrayList<>(q_2.q(storedTypes, 10));
      for (String storedType : (Iterable<String>) storedTypes) {
         String upperCased = storedType.toUpperCase();
         m_2.e(upperCased, "this as java.lang.String).toUpperCase()");
         // Stored strings are upper-cased to match enum names, so "dog" becomes DOG. A string that
         // is no enum name throws IllegalArgumentException.
         dContent.add(AnimalType.valueOf(upperCased));
      }

      AnimalType[] allValues = AnimalType.values();
      Collection states = new ArrayList<>(allValues.length);
      for (AnimalType animalType : allValues) {
         states.add(new o_2<>(animalType, dContent.contains(animalType)));
      }

      eb.f_2 observable = eb.f_2.A(states);
      m_2.e(observable, "just(allValues.map { Pai…dContent.contains(it)) })");
      return observable;
   }

   public final Country getCurrentCountry() {
      return LocaleManager.Companion.getCurrentCountry();
   }

   /**
    * Stores each type's getType string in list order and reports the same strings to analytics. An
    * empty list stores an empty list.
    */
   public final void saveContentPreferences(List<? extends AnimalType> contentPreferences) {
      m_2.f(contentPreferences, "contentPreferences");
      ArrayList<String> dContent = new ArrayList<>(q_2.q(contentPreferences, 10));
      Iterator<? extends AnimalType> iterator = contentPreferences.iterator();

      while (iterator.hasNext()) {
         dContent.add(iterator.next().getType());
      }

      this.userDataStore.setContentTypeList(dContent);
      this.analytics.trackContentPreferences(dContent);
   }

   public final void disableNotifications() {
      this.userDataStore.setShowOnboarding(false);
   }

   public final void registerForPush() {
      SettingsViewModel viewModel = this;
      FirebaseMessaging.l().o().c(task -> onTokenReceived(viewModel, task));
   }

   /**
    * These types decide which rows the fragment shows. Stored states still cover every type.
    */
   public final List<AnimalType> getContentPreferences() {
      return this.localeManager.getAvailableAnimalTypes();
   }
}
