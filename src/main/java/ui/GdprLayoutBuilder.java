/*
 * Builds the dialog's custom body: a vertical LinearLayout with 16dp padding holding, top to
 * bottom, a title, an info text and three text rows for read more, continue and cancel. Each view
 * is created through the DialogViews text view factory with a context taken from its parent,
 * styled, then added to the layout. The three row views are also handed to the owning GdprDialog
 * through its setters, and the finished layout is added to the parent last.
 */
package ui;

import android.content.Context;
import android.view.ViewManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import dialogs.DialogViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import se.beltavel.beltavel.R;

final class GdprLayoutBuilder extends Lambda implements Function1 {
    /**
     * Receives the row views, so it must be non-null when buildLayout runs.
     */
    final GdprDialog dialog;

    GdprLayoutBuilder(GdprDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    public final void buildLayout(ViewManager parent) {
        Intrinsics.checkNotNullParameter(parent, "$this$customView");
        Function1<Context, LinearLayout> factory = DialogViews.INSTANCE.getVerticalLayoutFactory();
        DialogViews internals = DialogViews.INSTANCE;
        // The layout takes its context from parent, while each child below takes its context from
        // layout.
        LinearLayout layout = (LinearLayout) factory.invoke(internals.wrapContextIfNeeded(internals.getContext(parent), 0));

        // 16dp
        Context context = layout.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int padding = DialogViews.dip(context, 16);
        layout.setPadding(padding, padding, padding, padding);

        DialogViews viewFactories = DialogViews.INSTANCE;

        TextView title = (TextView) viewFactories.getTextViewFactory().invoke(internals.wrapContextIfNeeded(internals.getContext(layout), 0));
        title.setText(title.getContext().getString(R.string.first_vet_gdpr_title));
        DialogViews.setTextColor(title, ContextCompat.getColor(title.getContext(), R.color.marine_blue));
        // setTextSize with a plain float uses scaled pixels: 22 for the title, 16 for the info and
        // read-more rows, 18 for continue and cancel.
        title.setTextSize(22f);
        internals.addView(layout, title);

        TextView info = (TextView) viewFactories.getTextViewFactory().invoke(internals.wrapContextIfNeeded(internals.getContext(layout), 0));
        info.setText(info.getContext().getString(R.string.first_vet_gdpr_info));
        DialogViews.setTextColor(info, ContextCompat.getColor(info.getContext(), R.color.aurora_black));
        info.setTextSize(16f);
        internals.addView(layout, info);

        TextView showInfoButton = (TextView) viewFactories.getTextViewFactory().invoke(internals.wrapContextIfNeeded(internals.getContext(layout), 0));
        showInfoButton.setText(showInfoButton.getContext().getString(R.string.gdpr_read_more));
        DialogViews.setTextColor(showInfoButton, ContextCompat.getColor(showInfoButton.getContext(), R.color.peacock_blue));
        showInfoButton.setTextSize(16f);
        int verticalPadding = DialogViews.dip(showInfoButton.getContext(), 8);
        // Top and bottom get 8dp each, left and right none; the bottom value is computed a second
        // time but equals verticalPadding.
        showInfoButton.setPadding(0, verticalPadding, 0, DialogViews.dip(showInfoButton.getContext(), 8));
        internals.addView(layout, showInfoButton);
        // Stored before the layout is attached, so the dialog's getters stop throwing once
        // buildLayout has run.
        this.dialog.setShowInfoButton(showInfoButton);

        TextView continueButton = (TextView) viewFactories.getTextViewFactory().invoke(internals.wrapContextIfNeeded(internals.getContext(layout), 0));
        continueButton.setText(continueButton.getContext().getString(R.string.gdpr_continue_btn));
        DialogViews.setTextColor(continueButton, ContextCompat.getColor(continueButton.getContext(), R.color.peacock_blue));
        continueButton.setTextSize(18f);
        verticalPadding = DialogViews.dip(continueButton.getContext(), 8);
        continueButton.setPadding(0, verticalPadding, 0, DialogViews.dip(continueButton.getContext(), 8));
        internals.addView(layout, continueButton);
        this.dialog.setContinueButton(continueButton);

        TextView cancelButton = (TextView) viewFactories.getTextViewFactory().invoke(internals.wrapContextIfNeeded(internals.getContext(layout), 0));
        cancelButton.setText(cancelButton.getContext().getString(R.string.gdpr_cancel_btn));
        DialogViews.setTextColor(cancelButton, ContextCompat.getColor(cancelButton.getContext(), R.color.peacock_blue));
        cancelButton.setTextSize(18f);
        verticalPadding = DialogViews.dip(cancelButton.getContext(), 8);
        cancelButton.setPadding(0, verticalPadding, 0, DialogViews.dip(cancelButton.getContext(), 8));
        internals.addView(layout, cancelButton);
        this.dialog.setCancelButton(cancelButton);

        // The layout is added to parent only after all five children are in place.
        internals.addView(parent, layout);
    }

    @Override
    public Object invoke(Object receiver) {
        // A receiver that is not a ViewManager throws ClassCastException here.
        this.buildLayout((ViewManager) receiver);
        return Unit.INSTANCE;
    }
}
