package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout into a parent. inflate$default is the call with Kotlin's default-argument mask:
 * bit 2 set means attachToRoot takes its default, false.
 */
public final class ViewInflater {
    private ViewInflater() {
    }

    public static View inflate(ViewGroup parent, int layout, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, attachToRoot);
    }

    public static View inflate$default(ViewGroup parent, int layout, boolean attachToRoot, int mask, Object marker) {
        if ((mask & 2) != 0) {
            attachToRoot = false;
        }
        return inflate(parent, layout, attachToRoot);
    }
}
