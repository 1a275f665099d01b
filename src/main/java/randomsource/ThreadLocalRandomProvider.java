/*
 * Hands out the Random held in its RandomStorage field, failing if the storage yields null.
 */
package randomsource;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomProvider extends RandomBase {

    private final RandomStorage randomStorage = new RandomStorage();

    @Override
    public Random getRandom() {
        Object obj = randomStorage.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }

}
