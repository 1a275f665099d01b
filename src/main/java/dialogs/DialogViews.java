/*
 * Builds dialog views in code: factories that create a vertical LinearLayout or a TextView for a
 * Context, conversion from dp to pixels, and attaching a view to a ViewManager. The ViewManager
 * methods accept only a ViewGroup and throw IllegalArgumentException for anything else.
 */
package dialogs;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

/**
 * Builds a dialog's views in code: view factories, sizes in dp, colours, and adding a view to its parent.
 */
public final class DialogViews {
    /**
     * The single shared instance; the constructor is private, so callers reach the instance
     * methods through this field.
     */
    public static final DialogViews INSTANCE = new DialogViews();

    private DialogViews() {
    }

    public Function1<Context, LinearLayout> getVerticalLayoutFactory() {
        return context -> {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            return layout;
        };
    }

    public Function1<Context, TextView> getTextViewFactory() {
        // Each call of the returned function creates a new TextView for the given context.
        return TextView::new;
    }

    public Context getContext(ViewManager manager) {
        if (manager instanceof ViewGroup) {
            return ((ViewGroup) manager).getContext();
        }
        throw new IllegalArgumentException(manager + " is not a ViewGroup");
    }

    /** The context itself for theme 0, else the context themed with that style. */
    public Context wrapContextIfNeeded(Context context, int theme) {
        return theme == 0 ? context : new ContextThemeWrapper(context, theme);
    }

    public void addView(ViewManager manager, View view) {
        if (manager instanceof ViewGroup) {
            ((ViewGroup) manager).addView(view);
            return;
        }
        throw new IllegalArgumentException(manager + " is not a ViewGroup");
    }

    public static int dip(Context context, int value) {
        // Multiplies by the display density and truncates toward zero, so 10 dp at density 2.75
        // gives 27.5, returned as 27.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }
}
