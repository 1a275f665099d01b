/*
 * Single shared error callback for push registration: it logs the failure message and nothing
 * else, so a failed registration leaves the stored registration id unchanged.
 */
package app.preferences;

import kotlin.jvm.internal.Lambda;

import logging.Logger;

import kotlin.Unit;

final class RegisterPushErrorHandler extends Lambda implements kotlin.jvm.functions.Function1 {
   public static final RegisterPushErrorHandler INSTANCE = new RegisterPushErrorHandler();

   RegisterPushErrorHandler() {
      super(1);
   }

   public final void onPushRegistrationFailed(Throwable e) {
      Logger.Companion.log("Register for push failed " + e.getMessage());
   }

   @Override
   public Object invoke(Object value) {
      this.onPushRegistrationFailed((Throwable) value);
      return Unit.INSTANCE;
   }
}
