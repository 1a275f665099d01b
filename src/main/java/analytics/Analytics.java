package analytics;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Locale;

import app.config.Country;

/**
 * Reports the app's events and the user's settings to Firebase Analytics.
 */
public final class Analytics {
    /** The tracked events; each is logged under its name in lower case. */
    public enum AnalyticsEvent {
        SPLASH_SCREEN,
        ONBOARDING_START,
        ONBOARDING_READ_MORE,
        ONBOARDING_LOCATION_SETTINGS,
        ONBOARDING_CUSTOMER_INFORMATION,
        LOGIN,
        FEED,
        VIDEO,
        PODCAST,
        WEBVIEW,
        ANIMAL_EMPTY_STATE,
        ANIMAL_INSURANCE_OVERVIEW,
        ASK_THE_VET,
        ASK_THE_VET_SEARCH,
        FIND_CLINIC,
        FIRST_VET_INFO
    }

    /** The screen an event comes from. */
    public enum AnalyticsScreen {
        ONBOARDING,
        MY_ANIMALS,
        MENU
    }

    static final String PARAM_SCREEN = "screen";
    static final String PARAM_LABEL = "label";
    static final String PARAM_ANIMAL_TYPE = "animal_type";

    private final FirebaseAnalytics firebaseAnalytics;

    public Analytics(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    public final void startSession() {
        this.firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    public final void setCountry(Country country) {
        this.firebaseAnalytics.setUserProperty("country", country.getCountryCode());
    }

    public final void setLocationConsent(boolean consent) {
        this.firebaseAnalytics.setUserProperty("location_consent", String.valueOf(consent));
    }

    public final void trackContentPreferences(List<String> contentTypes) {
        this.firebaseAnalytics.setUserProperty("content_preferences", TextUtils.join(",", contentTypes));
    }

    public final void trackEvent(AnalyticsEvent event) {
        trackEvent(event, null, null, null);
    }

    public final void trackEvent(AnalyticsEvent event, AnalyticsScreen screen) {
        trackEvent(event, screen, null, null);
    }

    /** Logs the event with the screen, label and animal type that are given (null ones are left out). */
    public final void trackEvent(AnalyticsEvent event, AnalyticsScreen screen, String label, String animalType) {
        Bundle params = new Bundle();
        if (screen != null) {
            params.putString(PARAM_SCREEN, screen.name().toLowerCase(Locale.ROOT));
        }
        if (label != null) {
            params.putString(PARAM_LABEL, label);
        }
        if (animalType != null) {
            params.putString(PARAM_ANIMAL_TYPE, animalType);
        }
        this.firebaseAnalytics.logEvent(event.name().toLowerCase(Locale.ROOT), params);
    }

    /**
     * trackEvent with Kotlin's default-argument mask: bit 2 leaves out the screen, bit 4 the label,
     * bit 8 the animal type (each defaults to null).
     */
    public static void trackEvent$default(Analytics analytics, AnalyticsEvent event, AnalyticsScreen screen, String label,
            String animalType, int mask, Object marker) {
        if ((mask & 2) != 0) {
            screen = null;
        }
        if ((mask & 4) != 0) {
            label = null;
        }
        if ((mask & 8) != 0) {
            animalType = null;
        }
        analytics.trackEvent(event, screen, label, animalType);
    }
}
