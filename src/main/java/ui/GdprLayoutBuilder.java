package ui;

import android.content.Context;
import android.view.ViewManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kc.l_2;

import lc.m_2;
import lc.n_2;

import se.beltavel.beltavel.R;

import yb.x_2;

final class GdprLayoutBuilder extends n_2 implements l_2 {
    final GdprDialog dialog;

    GdprLayoutBuilder(GdprDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    public final void buildLayout(ViewManager parent) {
        m_2.f(parent, "$this$customView");
        l_2<Context, LinearLayout> factory = wd.a_2.d.a();
        xd.a_2 internals = xd.a_2.a;
        // The layout is attached to parent only at the end, once all children have been added.
        LinearLayout layout = (LinearLayout) factory.o(internals.e(internals.d(parent), 0));

        // 16dp
        Context context = layout.getContext();
        m_2.b(context, "context");
        // The same converted value is used on all four sides.
        int padding = wd.k_2.a(context, 16);
        layout.setPadding(padding, padding, padding, padding);

        wd.b_2 viewFactories = wd.b_2.Y;

        // Children are appended in this order: title, info, then the three buttons. The layout
        // shows them in that order.
        TextView title = (TextView) viewFactories.a().o(internals.e(internals.d(layout), 0));
        title.setText(title.getContext().getString(R.string.first_vet_gdpr_title));
        wd.m_2.a(title, ContextCompat.getColor(title.getContext(), R.color.marine_blue));
        title.setTextSize(22f);
        internals.a(layout, title);

        TextView info = (TextView) viewFactories.a().o(internals.e(internals.d(layout), 0));
        info.setText(info.getContext().getString(R.string.first_vet_gdpr_info));
        wd.m_2.a(info, ContextCompat.getColor(info.getContext(), R.color.aurora_black));
        info.setTextSize(16f);
        internals.a(layout, info);

        TextView showInfoButton = (TextView) viewFactories.a().o(internals.e(internals.d(layout), 0));
        showInfoButton.setText(showInfoButton.getContext().getString(R.string.gdpr_read_more));
        wd.m_2.a(showInfoButton, ContextCompat.getColor(showInfoButton.getContext(), R.color.peacock_blue));
        showInfoButton.setTextSize(16f);
        // Top and bottom padding are 8 units each, converted per context like the outer 16, with
        // no horizontal padding.
        int verticalPadding = wd.k_2.a(showInfoButton.getContext(), 8);
        showInfoButton.setPadding(0, verticalPadding, 0, wd.k_2.a(showInfoButton.getContext(), 8));
        internals.a(layout, showInfoButton);
        // Hands the view to the dialog so its getter returns it. The other two buttons follow the
        // same pattern.
        this.dialog.setShowInfoButton(showInfoButton);

        TextView continueButton = (TextView) viewFactories.a().o(internals.e(internals.d(layout), 0));
        continueButton.setText(continueButton.getContext().getString(R.string.gdpr_continue_btn));
        wd.m_2.a(continueButton, ContextCompat.getColor(continueButton.getContext(), R.color.peacock_blue));
        continueButton.setTextSize(18f);
        verticalPadding = wd.k_2.a(continueButton.getContext(), 8);
        continueButton.setPadding(0, verticalPadding, 0, wd.k_2.a(continueButton.getContext(), 8));
        internals.a(layout, continueButton);
        this.dialog.setContinueButton(continueButton);

        TextView cancelButton = (TextView) viewFactories.a().o(internals.e(internals.d(layout), 0));
        cancelButton.setText(cancelButton.getContext().getString(R.string.gdpr_cancel_btn));
        wd.m_2.a(cancelButton, ContextCompat.getColor(cancelButton.getContext(), R.color.peacock_blue));
        cancelButton.setTextSize(18f);
        verticalPadding = wd.k_2.a(cancelButton.getContext(), 8);
        cancelButton.setPadding(0, verticalPadding, 0, wd.k_2.a(cancelButton.getContext(), 8));
        internals.a(layout, cancelButton);
        this.dialog.setCancelButton(cancelButton);

        // Added last, so the parent receives the layout with all five children already in place.
        internals.a(parent, layout);
    }

    @Override
    public Object o(Object receiver) {
        // The receiver is cast to ViewManager, so any other type throws ClassCastException.
        this.buildLayout((ViewManager) receiver);
        return x_2.a;
    }
}
