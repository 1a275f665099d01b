/*
 * Builds Saver objects from two functions: autoSaver returns an anonymous Saver whose save passes
 * the scope and value to the two-argument function through invoke, and whose restore passes the value
 * to the one-argument function through invoke. AnySaver pairs IdentitySave with IdentityRestore, so it
 * hands values through unchanged.
 */
package app.state;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class SaverKt {
    private static final Saver<Object, Object> AnySaver = autoSaver(IdentitySave.INSTANCE, IdentityRestore.INSTANCE);

    public static final <Original, Saveable> Saver<Original, Saveable> autoSaver(Function2<? super SaverScope, ? super Original, ? extends Saveable> save, Function1<? super Saveable, ? extends Original> restore) {
        Intrinsics.checkNotNullParameter(save, "save");
        Intrinsics.checkNotNullParameter(restore, "restore");
        return new Saver<Original, Saveable>() {
            @Override
            public Saveable save(SaverScope $this$autoSaver, Original value) {
                Intrinsics.checkNotNullParameter($this$autoSaver, "<this>");
                return save.invoke($this$autoSaver, value);
            }

            @Override
            public Original restore(Saveable value) {
                Intrinsics.checkNotNullParameter(value, "value");
                return restore.invoke(value);
            }
        };
    }
}
