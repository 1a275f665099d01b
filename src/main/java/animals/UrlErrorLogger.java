/*
 * Singleton error handler for the web-URL subscription in AnimalsEmptyStateFragment: o casts its
 * argument to Throwable and logs the failure message through Logger.
 */
package animals;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

import kotlin.Unit;

final class UrlErrorLogger extends Lambda implements Function1 {
    public static final UrlErrorLogger INSTANCE = new UrlErrorLogger();

    UrlErrorLogger() {
        super(1);
    }

    public final void logFailure(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // A throwable with no message is logged with the text null appended.
        Logger.Companion.log("Failed to get url for external contact pages " + it.getMessage());
    }

    @Override
    public Object invoke(Object obj) {
        logFailure((Throwable) obj);
        return Unit.INSTANCE;
    }
}
