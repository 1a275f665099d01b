package util;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Writes one preference value (null removes the key) and parses the JSON ones.
 */
public final class PreferenceUtils {
    private static final Gson GSON = new Gson();

    private PreferenceUtils() {
    }

    /** Booleans, numbers and strings are stored as such; any other object as its JSON. */
    public static void saveOrDelete(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        editor.apply();
    }

    public static Gson jsonParser() {
        return GSON;
    }
}
