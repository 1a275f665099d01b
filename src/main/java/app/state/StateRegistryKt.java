/*
 * Holds a shared default value built by t_2.c from DefaultStateRegistryHolder, whose factory
 * returns null, and creates SavedStateRegistryImpl instances from restored values and a
 * saveability predicate.
 */
package app.state;

import java.util.List;
import java.util.Map;

import kc.l_2;

import lc.m_2;

import n.b1_2;
import n.t_2;

public final class StateRegistryKt {
    private static final b1_2<SavedStateRegistry> DefaultStateRegistry = t_2.c(DefaultStateRegistryHolder.INSTANCE);

    public static final b1_2<SavedStateRegistry> getDefaultStateRegistry() {
        return DefaultStateRegistry;
    }

    /**
     * restoredValues may be null; the registry then starts from an empty map.
     */
    public static final SavedStateRegistry createStateRegistry(Map<String, ? extends List<? extends Object>> restoredValues, l_2<Object, Boolean> canBeSaved) {
        m_2.f(canBeSaved, "canBeSaved");
        return new SavedStateRegistryImpl(restoredValues, canBeSaved);
    }
}
