/*
 * Single shared error callback that logs why loading the stored animal preferences failed; the
 * fragment uses it as the error branch of its subscription.
 */
package app.preferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

import kotlin.Unit;

final class PreferredContentErrorHandler extends Lambda implements kotlin.jvm.functions.Function1 {
   public static final PreferredContentErrorHandler INSTANCE = new PreferredContentErrorHandler();

   PreferredContentErrorHandler() {
      super(1);
   }

   public final void logError(Throwable error) {
      // Passing null fails here with a Kotlin null-parameter exception naming "it".
      Intrinsics.checkNotNullParameter(error, "it");
      Logger.Companion.log("Failed to load preffered content " + error.getMessage());
   }

   @Override
   public Object invoke(Object value) {
      this.logError((Throwable) value);
      return Unit.INSTANCE;
   }
}
