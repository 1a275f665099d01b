package ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import kc.l_2;

import lc.m_2;
import lc.n_2;

import wd.c_2;
import wd.d_2;
import wd.f_2;
import wd.h_2;

import yb.x_2;

public final class GdprDialog {
    private DialogInterface dialog;

    public GdprDialog(h_2<? extends View> ui) {
        m_2.f(ui, "ui");

        var alert = f_2.b(ui.b(),
                new AlertConfig());

        // The three button fields stay null until GdprLayoutBuilder.buildLayout runs and calls
        // their setters.
        dialog = alert.a();
    }

    private final class AlertConfig extends n_2 implements l_2 {
        AlertConfig() {
            super(1);
        }

        public final void configure(c_2<? extends DialogInterface> builder) {
            m_2.f(builder, "$this$alert");
            // Passes this dialog so the layout builder can hand back the button views through the
            // setters.
            d_2.a(builder, new GdprLayoutBuilder(GdprDialog.this));
        }

        @Override
        public Object o(Object receiver) {
            // The receiver is cast to c_2, so a receiver of any other type throws
            // ClassCastException.
            configure((c_2) receiver);
            return x_2.a;
        }
    }

    public final void dismiss() {
        this.dialog.dismiss();

    }

    public TextView showInfoButton;
    /**
     * The field is public, so it can also be assigned directly and bypass the setter's check.
     */
    public final TextView getShowInfoButton() {
        TextView button = this.showInfoButton;
        if (this.showInfoButton == null) {
            m_2.t("showInfoButton");
        }

        return button;
    }

    public final void setShowInfoButton(TextView button) {
        m_2.f(button, "<set-?>");
        this.showInfoButton = button;
    }

    public TextView continueButton;
    public final TextView getContinueButton() {
        TextView button = this.continueButton;
        if (this.continueButton == null) {
            m_2.t("continueButton");
        }

        return button;
    }

    public final void setContinueButton(TextView button) {
        m_2.f(button, "<set-?>");
        this.continueButton = button;
    }

    public TextView cancelButton;

    public final TextView getCancelButton() {
        TextView button = this.cancelButton;
        if (this.cancelButton == null) {
            m_2.t("cancelButton");
        }

        return button;
    }

    public final void setCancelButton(TextView button) {
        m_2.f(button, "<set-?>");
        this.cancelButton = button;
    }
}
