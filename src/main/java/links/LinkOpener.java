package links;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in the app that handles it (the browser for web pages).
 */
public final class LinkOpener {
    private LinkOpener() {
    }

    public static boolean open(Context context, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** open with Kotlin's default-argument mask: bit 2 means newTask takes its default, false. */
    public static boolean open(Context context, String url, boolean newTask, int mask, Object marker) {
        if ((mask & 2) != 0) {
            newTask = false;
        }
        return open(context, url, newTask);
    }
}
