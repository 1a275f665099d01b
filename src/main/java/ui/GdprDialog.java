/*
 * Shows an alert whose body is built by GdprLayoutBuilder, and keeps the returned dialog handle so
 * dismiss can close it. The layout builder stores the three text views into this object through
 * their setters, and each getter throws UninitializedPropertyAccessException if read before its
 * setter has stored a view.
 */
package ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import dialogs.AlertBuilder;
import dialogs.Alerts;
import dialogs.DialogContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GdprDialog {
    private DialogInterface dialog;

    public GdprDialog(DialogContext<? extends View> ui) {
        Intrinsics.checkNotNullParameter(ui, "ui");

        var alert = Alerts.alert(ui.getCtx(),
                new AlertConfig());

        // The dialog is shown straight from the constructor, and dialog holds what show returns.
        dialog = alert.show();
    }

    /**
     * Receiver lambda passed to Alerts.alert; invoke forwards its argument to configure, which
     * installs the custom view.
     */
    private final class AlertConfig extends Lambda implements Function1 {
        AlertConfig() {
            super(1);
        }

        public final void configure(AlertBuilder<? extends DialogInterface> builder) {
            Intrinsics.checkNotNullParameter(builder, "$this$alert");
            // GdprDialog.this lets the layout builder hand its buttons back to this instance.
            AlertBuilder.customView(builder, new GdprLayoutBuilder(GdprDialog.this));
        }

        @Override
        public Object invoke(Object receiver) {
            // The receiver is cast to AlertBuilder, so a receiver of any other type throws
            // ClassCastException.
            configure((AlertBuilder) receiver);
            return Unit.INSTANCE;
        }
    }

    public final void dismiss() {
        this.dialog.dismiss();

    }

    /**
     * Public, and filled by the layout builder through setShowInfoButton.
     */
    public TextView showInfoButton;
    public final TextView getShowInfoButton() {
        TextView button = this.showInfoButton;
        // Checks the field rather than the local copy; both hold the same value, so a null field
        // throws instead of returning null.
        if (this.showInfoButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("showInfoButton");
        }

        return button;
    }

    public final void setShowInfoButton(TextView button) {
        Intrinsics.checkNotNullParameter(button, "<set-?>");
        this.showInfoButton = button;
    }

    public TextView continueButton;
    public final TextView getContinueButton() {
        TextView button = this.continueButton;
        if (this.continueButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueButton");
        }

        return button;
    }

    public final void setContinueButton(TextView button) {
        Intrinsics.checkNotNullParameter(button, "<set-?>");
        this.continueButton = button;
    }

    public TextView cancelButton;

    public final TextView getCancelButton() {
        TextView button = this.cancelButton;
        if (this.cancelButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelButton");
        }

        return button;
    }

    public final void setCancelButton(TextView button) {
        Intrinsics.checkNotNullParameter(button, "<set-?>");
        this.cancelButton = button;
    }
}
