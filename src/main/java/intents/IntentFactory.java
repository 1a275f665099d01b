/*
 * Creates an explicit Intent for a target class and copies each key/value pair into its extras,
 * choosing the putExtra overload from the value's runtime type. The types are tested in a fixed
 * order, the first match wins, and an unsupported type aborts with IllegalArgumentException.
 */
package intents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

/**
 * Builds an explicit intent for a component, each pair becoming an extra under its key.
 */
public final class IntentFactory {
    private IntentFactory() {
    }

    @SafeVarargs
    public static Intent createIntent(Context context, Class<?> target, Pair<String, ?>... extras) {
        Intent intent = new Intent(context, target);
        // When two pairs share a key, the later one wins, because each putExtra replaces the value
        // already under that key.
        for (Pair<String, ?> extra : extras) {
            String key = extra.getFirst();
            Object value = extra.getSecond();
            // A null value is still stored under its key, as a null Serializable extra, so the key
            // is present when the extras are read back.
            if (value == null) {
                intent.putExtra(key, (Serializable) null);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (long) (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (double) (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (float) (Float) value);
            } else if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof CharSequence) {
                intent.putExtra(key, (CharSequence) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else {
                throw new IllegalArgumentException("Intent extra " + key + " has wrong type " + value.getClass().getName());
            }
        }
        return intent;
    }
}
