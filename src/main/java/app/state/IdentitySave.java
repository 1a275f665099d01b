/*
 * Two-argument function singleton used as AnySaver's save step: it ignores the SaverScope and
 * returns the given value unchanged.
 */
package app.state;

import kc.p_2;

import lc.m_2;
import lc.n_2;

final class IdentitySave extends n_2<Object> implements p_2<SaverScope, Object, Object> {
    public static final IdentitySave INSTANCE = new IdentitySave();

    IdentitySave() {
        super(2);
    }

    @Override
    public final Object B(SaverScope $this$Saver, Object it) {
        m_2.f($this$Saver, "$this$Saver");
        return it;
    }
}
