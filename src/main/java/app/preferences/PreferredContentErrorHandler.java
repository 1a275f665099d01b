package app.preferences;

import lc.m_2;
import lc.n_2;

import app.logging.Logger;

import yb.x_2;

/**
 * One shared instance. A failed load of stored animal choices is logged and nothing else happens.
 */
final class PreferredContentErrorHandler extends n_2 implements kc.l_2 {
   public static final PreferredContentErrorHandler INSTANCE = new PreferredContentErrorHandler();

   PreferredContentErrorHandler() {
      super(1);
   }

   public final void logError(Throwable error) {
      m_2.f(error, "it");
      Logger.Companion.log("Failed to load preffered content " + error.getMessage());
   }

   @Override
   public Object o(Object value) {
      this.logError((Throwable) value);
      return x_2.a;
   }
}
