/*
 * Checks that a saved-state registry built from a restored map hands that map back unchanged, asks
 * its predicate whether a value can be saved, and starts empty when given null, and that an auto
 * saver passes values through its save and restore functions.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class StateRegistryTest {

    @Test
    public void registryReturnsTheRestoredValuesAndRefusesWhatItsPredicateCannotSave() {
        Map<String, List<Object>> restored = Collections.singletonMap("name", Collections.singletonList("Fido"));
        // The predicate accepts only strings, so "text" is saveable and a plain Object is not.
        SavedStateRegistry registry = StateRegistryKt.createStateRegistry(restored, value -> value instanceof String);

        assertEquals(restored, registry.toSavedMap());
        assertTrue(registry.isValueSaveable("text"));
        assertFalse(registry.isValueSaveable(new Object()));
        assertTrue(StateRegistryKt.createStateRegistry(null, value -> true).toSavedMap().isEmpty());
    }

    @Test
    public void autoSaverSavesAndRestoresThroughItsFunctions() {
        // Saves 42 as "#42"; restoring drops the first character and parses "42" back to 42.
        Saver<Integer, String> saver = SaverKt.autoSaver((scope, value) -> "#" + value, text -> Integer.valueOf(text.substring(1)));

        String saved = saver.save(new SaverScope() { }, 42);

        assertEquals("#42", saved);
        assertEquals(Integer.valueOf(42), saver.restore(saved));
    }
}
