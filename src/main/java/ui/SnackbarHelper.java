/*
 * Builds red snackbars with white, multi-line text: showSnackbar attaches one to the activity's
 * content view only while the activity is alive, and createSnackbar styles it and adds a close
 * action that dismisses it. The snackbar is returned without show being called here.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

import se.beltavel.beltavel.R;

public final class SnackbarHelper {
    private final Context context;

    public SnackbarHelper(Context context) {
        this.context = context;
    }

    private final Snackbar createSnackbar(String message, View view, int duration) {
        var snackbar = Snackbar.make((View)view, (CharSequence)message, duration);
        // The message string only labels the error thrown if make returned null.
        Intrinsics.checkNotNullExpressionValue(snackbar, "make(layout,\n                message, duration)");
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this.context, R.color.aurora_red));
        TextView messageView = (TextView)((View)snackbar.getView().findViewById(R.id.snackbar_text));
        messageView.setTextColor(ContextCompat.getColor(this.context, R.color.aurora_white));
        // Lets long messages wrap instead of being cut to one line.
        messageView.setSingleLine(false);

        snackbar.setActionTextColor(ContextCompat.getColor(this.context, R.color.aurora_white));

        // The lambda captures snackbar, so the close action dismisses that same instance; the
        // clicked view is ignored.
        snackbar.setAction(R.string.close, clickedView -> dismissSnackbar(snackbar, clickedView));
        return snackbar;
    }

    private static final void dismissSnackbar(Snackbar snackbar, View view) {
        Intrinsics.checkNotNullParameter(snackbar, "$snackbar");
        snackbar.dismiss();
    }

    public final Snackbar showSnackbar(String message,  Activity activity, int duration) {
        Intrinsics.checkNotNullParameter(message, "message");
        Snackbar snackbar;
        // Returns null rather than attaching to an activity that is null, finishing or destroyed,
        // so callers must handle null.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            View contentView = activity.findViewById(android.R.id.content);
            Intrinsics.checkNotNullExpressionValue(contentView, "activity.findViewById<View>(android.R.id.content)");
            snackbar = this.createSnackbar(message, contentView, duration);
        } else {
            snackbar = null;
        }

        return snackbar;
    }

}
