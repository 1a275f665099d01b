/*
 * Immutable value pairing the list of selectable countries with the listener that receives the
 * pick. Equality and hashing cover both fields, so two instances match only when their lists are
 * equal and their listeners are equal.
 */
package app.preferences;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.config.Country;

public final class CountryPickerComponents {
   private final List<Country> countries;
   private final CountryListener listener;

   public CountryPickerComponents(List<? extends Country> countries, CountryListener listener) {
      Intrinsics.checkNotNullParameter(countries, "countries");
      Intrinsics.checkNotNullParameter(listener, "listener");
      // The cast only narrows the generic type; the list passed in is kept as is, not copied.
      this.countries = (List<Country>) countries;
      this.listener = listener;
   }

   public final List<Country> getCountries() {
      return this.countries;
   }

   public final CountryListener getListener() {
      return this.listener;
   }

   @Override
   public int hashCode() {
      // Standard 31-multiplier combination; for example, a list hash of 2 and a listener hash of 5
      // give 67.
      return this.countries.hashCode() * 31 + this.listener.hashCode();
   }

   @Override
   public String toString() {
      return "CountryPickerComponents(countries=" + this.countries + ", listener=" + this.listener + ')';
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CountryPickerComponents)) {
         return false;
      } else {
         CountryPickerComponents components = (CountryPickerComponents) other;
         if (!Intrinsics.areEqual(this.countries, components.countries)) {
            return false;
         } else {
            // A listener that does not override equals, such as SettingsViewModel, compares by
            // identity here.
            return Intrinsics.areEqual(this.listener, components.listener);
         }
      }
   }
}
