/*
 * Error callback for the preference subscription in OnboardingContentActivity. A single shared
 * instance logs the throwable's message and returns Unit, so the failure is recorded without being
 * rethrown.
 */
package se.beltavel.beltavel.main.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

final class ContentErrorLogger extends Lambda implements Function1 {
    public static final ContentErrorLogger INSTANCE = new ContentErrorLogger();

    ContentErrorLogger() {
        super(1);
    }

    public final void invoke(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "it");
        Logger.Companion.log("Failed to load preffered content " + throwable.getMessage());
    }

    @Override
    public Object invoke(Object o) {
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }
}
