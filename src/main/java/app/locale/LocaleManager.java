/*
 * Stores the chosen language tag in its own SharedPreferences file under languageTagKey and maps
 * tags to a Country by language subtag. The constructor reapplies a stored tag and registers
 * itself as the static instance, which the Companion reads so that code without a reference can
 * still get the selected country. setLocale saves and applies at once. getSelectedCountry and the
 * animal-type lists read the preference on every call, so they follow a change immediately.
 */
package app.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config.Country;

import se.beltavel.beltavel.models.AnimalType;

/**
 * Keeps the language the user picked (one Country per language) and applies it to the app's
 * resources. Until a language is picked, the device language selects the country (and stays
 * applied); a device language no country speaks selects SWEDEN.
 */
public final class LocaleManager {
    public static final Companion Companion = new Companion();

    private static LocaleManager instance;

    private final Context context;
    private final SharedPreferences prefs;

    public LocaleManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("beltavel_locale", Context.MODE_PRIVATE);
        // The last constructed manager becomes the instance, and getInstance() returns null before
        // any is built.
        instance = this;
        String picked = prefs.getString("languageTagKey", null);
        if (picked != null) {
            applyLocale(picked);
        }
    }

    public final String getLanguageCode() {
        return getSelectedCountry().getLanguageTag();
    }

    public final Country getSelectedCountry() {
        String tag = prefs.getString("languageTagKey", null);
        // With nothing stored, the device's default locale decides; once applyLocale has run, that
        // default is the applied locale itself.
        return countryFor(tag != null ? tag : Locale.getDefault().getLanguage());
    }

    public final void setLocale(String languageTag) {
        // apply() writes in the background, but SharedPreferences updates its in-memory copy at
        // once, so an immediate getSelectedCountry already sees the new tag.
        prefs.edit().putString("languageTagKey", languageTag).apply();
        applyLocale(languageTag);
    }

    /**
     * The animal types the selected country insures; small animals come with companion
     * insurance.
     */
    public final List<AnimalType> getAvailableAnimalTypes() {
        Country country = getSelectedCountry();
        List<AnimalType> types = new ArrayList<>();
        if (country.isDogInsurance()) types.add(AnimalType.DOG);
        if (country.isCatInsurance()) types.add(AnimalType.CAT);
        if (country.isHorseInsurance()) types.add(AnimalType.HORSE);
        if (country.hasCompanionInsurance()) types.add(AnimalType.SMALLANIMAL);
        return types;
    }

    public final List<String> defaultContentTypes() {
        List<String> types = new ArrayList<>();
        for (AnimalType type : getAvailableAnimalTypes()) {
            types.add(type.getType());
        }
        return types;
    }

    private void applyLocale(String languageTag) {
        Locale locale = Locale.forLanguageTag(languageTag);
        // Setting the JVM default as well makes later Locale.getDefault() calls, including the
        // Companion fallback, agree with the pick.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static Country countryFor(String languageTag) {
        // Only the language subtag is compared: for a tag xx-YY, only xx must equal a country's
        // language tag. The first country in declaration order that matches wins.
        String language = Locale.forLanguageTag(languageTag).getLanguage();
        for (Country country : Country.values()) {
            if (country.getLanguageTag().equals(language)) {
                return country;
            }
        }
        return Country.SWEDEN;
    }

    public static final class Companion {
        private Companion() {
        }

        public final LocaleManager getInstance() {
            return instance;
        }

        public final Country getSelectedCountry() {
            return instance != null ? instance.getSelectedCountry() : countryFor(Locale.getDefault().getLanguage());
        }
    }
}
