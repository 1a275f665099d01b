/*
 * Builds the map of state to save: it starts from toMutableMap of the restored values and, for every key
 * with registered providers, calls each provider and writes the results under that key, checking
 * each non-null result with the canBeSaved predicate. A result that fails the check raises
 * IllegalStateException with "Check failed.".
 */
package app.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

final class SavedStateRegistryImpl implements SavedStateRegistry {
    private final Function1<Object, Boolean> canBeSaved;
    private final Map<String, List<Object>> restoredValues;
    private final Map<String, List<Function0<Object>>> valueProviders;

    public SavedStateRegistryImpl(Map<String, ? extends List<? extends Object>> restored, Function1<Object, Boolean> canBeSaved) {
        Map map;
        Intrinsics.checkNotNullParameter(canBeSaved, "canBeSaved");
        this.canBeSaved = canBeSaved;
        // A null restored map becomes an empty LinkedHashMap.
        this.restoredValues = (restored == null || (map = MapsKt.toMutableMap(restored)) == null) ? new LinkedHashMap() : map;
        this.valueProviders = new LinkedHashMap();
    }

    @Override
    public Map<String, List<Object>> toSavedMap() {
        Object obj;
        Map saved = MapsKt.toMutableMap(this.restoredValues);
        for (Map.Entry e : this.valueProviders.entrySet()) {
            String key = (String) e.getKey();
            List<Function0<Object>> providers = (List) e.getValue();
            boolean z = false;
            // With one provider, a null result leaves whatever the key already held, and a
            // non-null result replaces it wrapped by listOf.
            if (providers.size() == 1) {
                Object value = ((Function0) providers.get(0)).invoke();
                if (value != null) {
                    if (isValueSaveable(value)) {
                        z = true;
                    }
                    if (!z) {
                        throw new IllegalStateException("Check failed.".toString());
                    }
                    saved.put(key, CollectionsKt.listOf(value));
                }
            } else {
                // With zero or several providers every result is collected in order, nulls
                // included and unchecked; results "a" and null give ["a", null] after checking
                // only "a", and zero providers put an empty list over the restored entry.
                Collection values = new ArrayList(providers.size());
                int size = providers.size();
                for (int i = 0; i < size; i++) {
                    Object value2 = ((Function0) providers.get(i)).invoke();
                    if (value2 == null) {
                        // obj only signals pass or fail: null means the check failed.
                        obj = true;
                    } else {
                        obj = isValueSaveable(value2) ? 1 : null;
                    }
                    if (obj == null) {
                        throw new IllegalStateException("Check failed.".toString());
                    }
                    values.add(value2);
                }
                saved.put(key, (List) values);
            }
        }
        return saved;
    }

    public boolean isValueSaveable(Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return this.canBeSaved.invoke(value).booleanValue();
    }
}
