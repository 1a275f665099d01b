/*
 * Singleton error callback for the animal-type subscription in BraviZoFragment. invoke casts the
 * value to Throwable, writes one fixed message to Logger without the throwable's details, and
 * returns Unit so it fits Function1.
 */
package app.bravizo;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import kotlin.Unit;

final class FilterErrorLogger extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final FilterErrorLogger INSTANCE = new FilterErrorLogger();

    FilterErrorLogger() {
        super(1);
    }

    public final void logError(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Logger.Companion.log("Something failed miserably while just trying to get filtered animal type list from prefs");
    }

    @Override
    public Object invoke(Object obj) {
        logError((Throwable) obj);
        return Unit.INSTANCE;
    }
}
