/*
 * One-argument function singleton used as AnySaver's restore step; it returns its argument exactly
 * as received.
 */
package app.state;

import kc.l_2;

import lc.m_2;
import lc.n_2;

final class IdentityRestore extends n_2<Object> implements l_2<Object, Object> {
    public static final IdentityRestore INSTANCE = new IdentityRestore();

    IdentityRestore() {
        super(1);
    }

    @Override
    public final Object o(Object it) {
        m_2.f(it, "it");
        return it;
    }
}
