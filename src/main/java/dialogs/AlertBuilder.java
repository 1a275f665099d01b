package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Collects an alert's parts (message, title, buttons, custom view) and shows it as an AlertDialog.
 */
public class AlertBuilder<D extends DialogInterface> {
    private final Context ctx;
    private final AlertDialog.Builder builder;

    public AlertBuilder(Context ctx) {
        this.ctx = ctx;
        this.builder = new AlertDialog.Builder(ctx);
    }

    public final Context getCtx() {
        return this.ctx;
    }

    public final void setMessage(CharSequence message) {
        this.builder.setMessage(message);
    }

    public final void setTitle(CharSequence title) {
        this.builder.setTitle(title);
    }

    public final void setCustomView(View view) {
        this.builder.setView(view);
    }

    /** A button that runs the function with the dialog, which then closes. */
    public final void positiveButton(int buttonTextResource, final Function1<? super DialogInterface, Unit> onClicked) {
        this.builder.setPositiveButton(buttonTextResource, (dialog, which) -> onClicked.invoke(dialog));
    }

    @SuppressWarnings("unchecked")
    public final D show() {
        return (D) this.builder.show();
    }

    /** Builds the alert's custom view: the function adds its views to the container it is given. */
    public static void customView(AlertBuilder<?> alertBuilder, Function1<? super ViewManager, Unit> dsl) {
        FrameLayout container = new FrameLayout(alertBuilder.getCtx());
        dsl.invoke(container);
        alertBuilder.setCustomView(container);
    }
}
