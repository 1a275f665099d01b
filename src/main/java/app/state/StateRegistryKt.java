/*
 * Holds a shared default value built by staticCompositionLocalOf from DefaultStateRegistryHolder, whose factory
 * returns null, and creates SavedStateRegistryImpl instances from restored values and a
 * saveability predicate.
 */
package app.state;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;

public final class StateRegistryKt {
    private static final ProvidableCompositionLocal<SavedStateRegistry> DefaultStateRegistry = CompositionLocalKt.staticCompositionLocalOf(DefaultStateRegistryHolder.INSTANCE);

    public static final ProvidableCompositionLocal<SavedStateRegistry> getDefaultStateRegistry() {
        return DefaultStateRegistry;
    }

    /**
     * restoredValues may be null; the registry then starts from an empty map.
     */
    public static final SavedStateRegistry createStateRegistry(Map<String, ? extends List<? extends Object>> restoredValues, Function1<Object, Boolean> canBeSaved) {
        Intrinsics.checkNotNullParameter(canBeSaved, "canBeSaved");
        return new SavedStateRegistryImpl(restoredValues, canBeSaved);
    }
}
