/*
 * Stand-in for Compose's ProvidableCompositionLocal (Compose's Android artifacts are not served):
 * a composition local that holds the factory of its default value.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;

public final class ProvidableCompositionLocal<T> {

    private final Function0<? extends T> defaultFactory;

    ProvidableCompositionLocal(Function0<? extends T> defaultFactory) {
        this.defaultFactory = defaultFactory;
    }
}
