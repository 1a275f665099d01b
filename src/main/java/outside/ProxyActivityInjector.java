package outside;

import app.prefs.AppPreferences;

import se.beltavel.beltavel.main.outside.ProxyActivity;

/**
 * Assigns the preferences straight into the activity's field, overwriting any earlier value.
 */
public final class ProxyActivityInjector {

    public static void setAppPreferences(final ProxyActivity activity, final AppPreferences appPreferences) {
        activity.appPreferences = appPreferences;
    }
}
