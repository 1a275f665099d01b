package app.strings;

import android.content.Context;

/**
 * Reads string resources for classes that hold no Context of their own.
 */
public final class StringProvider {
    private final Context context;

    public StringProvider(Context context) {
        this.context = context;
    }

    public final String getString(int resId) {
        return this.context.getString(resId);
    }
}
