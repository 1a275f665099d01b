/*
 * Configures the disclaimer alert built in OnboardingLocationActivity by adding one positive
 * button labelled with the platform's OK string and wired to DismissListener. invoke(Object) casts
 * its argument and returns Unit to satisfy the Kotlin function interface.
 */
package se.beltavel.beltavel.main.onboarding;

import android.content.DialogInterface;

import dialogs.AlertBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AlertDialogSetup extends Lambda implements Function1 {
    public static final AlertDialogSetup INSTANCE = new AlertDialogSetup();

    AlertDialogSetup() {
        super(1);
    }

    public final void invoke(AlertBuilder<? extends DialogInterface> alertBuilder) {
        Intrinsics.checkNotNullParameter(alertBuilder, "$this$alert");
        alertBuilder.positiveButton(android.R.string.ok, DismissListener.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        invoke((AlertBuilder) o);
        return Unit.INSTANCE;
    }
}
