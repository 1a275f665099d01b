package app.preferences;

import lc.n_2;

import app.logging.Logger;

import yb.x_2;

/**
 * One shared instance. A failed push registration is only logged, with nothing stored and no
 * retry.
 */
final class RegisterPushErrorHandler extends n_2 implements kc.l_2 {
   public static final RegisterPushErrorHandler INSTANCE = new RegisterPushErrorHandler();

   RegisterPushErrorHandler() {
      super(1);
   }

   public final void onPushRegistrationFailed(Throwable e) {
      Logger.Companion.log("Register for push failed " + e.getMessage());
   }

   @Override
   public Object o(Object value) {
      this.onPushRegistrationFailed((Throwable) value);
      return x_2.a;
   }
}
