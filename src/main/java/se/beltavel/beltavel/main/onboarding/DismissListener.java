/*
 * Handler for the alert's OK button. One shared instance checks that the dialog argument is
 * non-null and returns Unit, so pressing OK triggers no action of its own.
 */
package se.beltavel.beltavel.main.onboarding;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DismissListener extends Lambda implements Function1 {
    public static final DismissListener INSTANCE = new DismissListener();

    DismissListener() {
        super(1);
    }

    public final void invoke(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "it");
    }

    @Override
    public Object invoke(Object o) {
        invoke((DialogInterface) o);
        return Unit.INSTANCE;
    }
}
