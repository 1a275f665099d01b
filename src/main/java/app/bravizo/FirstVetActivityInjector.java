package app.bravizo;

import me.Analytics2;

import se.beltavel.beltavel.main.bravizo.FirstVetActivity;

/**
 * Assigns the field directly, so a null argument is stored as is.
 */
public final class FirstVetActivityInjector {

    public static void injectAnalytics(FirstVetActivity firstVetActivity, Analytics2 analytics) {
        firstVetActivity.analytics = analytics;
    }
}
