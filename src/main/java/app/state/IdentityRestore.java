/*
 * One-argument function singleton used as AnySaver's restore step; it returns its argument exactly
 * as received.
 */
package app.state;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IdentityRestore extends Lambda<Object> implements Function1<Object, Object> {
    public static final IdentityRestore INSTANCE = new IdentityRestore();

    IdentityRestore() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }
}
