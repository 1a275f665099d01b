/*
 * Builds Saver objects from two functions: autoSaver returns an anonymous Saver whose save passes
 * the scope and value to the two-argument function through B, and whose restore passes the value
 * to the one-argument function through o. AnySaver pairs IdentitySave with IdentityRestore, so it
 * hands values through unchanged.
 */
package app.state;

import kc.l_2;
import kc.p_2;

import lc.m_2;

public final class SaverKt {
    private static final Saver<Object, Object> AnySaver = autoSaver(IdentitySave.INSTANCE, IdentityRestore.INSTANCE);

    public static final <Original, Saveable> Saver<Original, Saveable> autoSaver(p_2<? super SaverScope, ? super Original, ? extends Saveable> save, l_2<? super Saveable, ? extends Original> restore) {
        m_2.f(save, "save");
        m_2.f(restore, "restore");
        return new Saver<Original, Saveable>() {
            @Override
            public Saveable save(SaverScope $this$autoSaver, Original value) {
                m_2.f($this$autoSaver, "<this>");
                return save.B($this$autoSaver, value);
            }

            @Override
            public Original restore(Saveable value) {
                m_2.f(value, "value");
                return restore.o(value);
            }
        };
    }
}
