/*
 * Writes the given Analytics directly into FirstVetActivity's analytics field, with no null check.
 */
package app.bravizo;

import analytics.Analytics;

import se.beltavel.beltavel.main.bravizo.FirstVetActivity;

public final class FirstVetActivityInjector {

    public static void injectAnalytics(FirstVetActivity firstVetActivity, Analytics analytics) {
        firstVetActivity.analytics = analytics;
    }
}
