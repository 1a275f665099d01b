/*
 * Logs failures of the animal type stream in AskTheVetActivity, adding the throwable's message.
 * One shared instance with no state serves every subscription that uses it.
 */
package se.beltavel.beltavel.main.bravizo.askthevet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

final class PreferredContentErrorLogger extends Lambda implements Function1 {
    public static final PreferredContentErrorLogger INSTANCE = new PreferredContentErrorLogger();

    PreferredContentErrorLogger() {
        super(1);
    }

    public final void invoke(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "it");
        Logger.Companion.log("Could not get preferred content list " + th.getMessage());
    }

    @Override
    public Object invoke(Object o) {
        // Casts the generic argument to Throwable, runs the typed invoke and returns Unit.
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }
}
