/*
 * Stand-in for Compose's CompositionLocalKt (Compose's Android artifacts are not served).
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;

public final class CompositionLocalKt {

    private CompositionLocalKt() {
    }

    public static <T> ProvidableCompositionLocal<T> staticCompositionLocalOf(Function0<? extends T> defaultFactory) {
        return new ProvidableCompositionLocal<>(defaultFactory);
    }
}
