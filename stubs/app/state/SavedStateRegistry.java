/*
 * Stand-in for Compose's saveable state registry interface (Compose's Android artifacts are not
 * served): what the registry saves, and whether a value can be saved.
 */
package app.state;

import java.util.List;
import java.util.Map;

public interface SavedStateRegistry {

    Map<String, List<Object>> toSavedMap();

    boolean isValueSaveable(Object value);
}
