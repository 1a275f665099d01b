package app.bravizo;

import kc.l_2;

import lc.m_2;

import of.Logger;

import yb.x_2;

final class FilterErrorLogger extends lc.n_2 implements l_2 {
    public static final FilterErrorLogger INSTANCE = new FilterErrorLogger();

    FilterErrorLogger() {
        super(1);
    }

    /**
     * Only a fixed text is logged. The throwable's message and stack trace are dropped.
     */
    public final void logError(Throwable it) {
        m_2.f(it, "it");
        Logger.Companion.log("Something failed miserably while just trying to get filtered animal type list from prefs");
    }

    @Override
    public Object o(Object obj) {
        logError((Throwable) obj);
        return x_2.a;
    }
}
