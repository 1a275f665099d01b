/*
 * Two-argument function singleton used as AnySaver's save step: it ignores the SaverScope and
 * returns the given value unchanged.
 */
package app.state;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IdentitySave extends Lambda<Object> implements Function2<SaverScope, Object, Object> {
    public static final IdentitySave INSTANCE = new IdentitySave();

    IdentitySave() {
        super(2);
    }

    @Override
    public final Object invoke(SaverScope $this$Saver, Object it) {
        Intrinsics.checkNotNullParameter($this$Saver, "$this$Saver");
        return it;
    }
}
