/*
 * Logs failures of the insurance URL stream in InsuranceDetailActivity along with the throwable's
 * message. The single INSTANCE holds no state and is shared.
 */
package se.beltavel.beltavel.main.insurance;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

final class UrlErrorLogger extends Lambda implements Function1 {
    public static final UrlErrorLogger INSTANCE = new UrlErrorLogger();

    UrlErrorLogger() {
        super(1);
    }

    public final void invoke(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "it");
        Logger.Companion.log("Failure while getting url " + th.getMessage());
    }

    @Override
    public Object invoke(Object o) {
        // Casts the argument to Throwable, runs the typed invoke and returns Unit.
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }
}
