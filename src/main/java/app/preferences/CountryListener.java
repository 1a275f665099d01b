/*
 * Callback through which a country picker reports the country the user chose.
 */
package app.preferences;

import app.config.Country;

public interface CountryListener {
   void onCountryPicked(Country country);
}
