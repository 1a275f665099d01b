/*
 * Zero-argument function singleton passed to t_2.c for the default state registry; its e() always
 * returns null rather than building a registry.
 */
package app.state;

import kc.a_2;

import lc.n_2;

final class DefaultStateRegistryHolder extends n_2<SavedStateRegistry> implements a_2<SavedStateRegistry> {
    public static final DefaultStateRegistryHolder INSTANCE = new DefaultStateRegistryHolder();

    DefaultStateRegistryHolder() {
        super(0);
    }

    @Override
    public final SavedStateRegistry e() {
        return null;
    }
}
