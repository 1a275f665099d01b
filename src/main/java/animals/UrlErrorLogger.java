/*
 * Singleton error handler for the web-URL subscription in AnimalsEmptyStateFragment: o casts its
 * argument to Throwable and logs the failure message through Logger.
 */
package animals;

import kc.l_2;

import lc.m_2;
import lc.n_2;

import logging.Logger;

import yb.x_2;

final class UrlErrorLogger extends n_2 implements l_2 {
    public static final UrlErrorLogger INSTANCE = new UrlErrorLogger();

    UrlErrorLogger() {
        super(1);
    }

    public final void logFailure(Throwable it) {
        m_2.f(it, "it");
        // A throwable with no message is logged with the text null appended.
        Logger.Companion.log("Failed to get url for external contact pages " + it.getMessage());
    }

    @Override
    public Object o(Object obj) {
        logFailure((Throwable) obj);
        return x_2.a;
    }
}
