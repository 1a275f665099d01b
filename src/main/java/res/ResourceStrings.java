/*
 * Exposes five string resource ids, each read from the same-named R.string field, as static
 * constants.
 */
package res;

import se.beltavel.beltavel.R;

/**
 * The aurora widgets' string resources, equal to R's.
 */
public final class ResourceStrings {

    /**
     * Private so that no instance exists.
     */
    private ResourceStrings() {
    }

    /**
     * Only the strings listed here are reachable through this class.
     */
    public static final int bl_uk_checked_checkbox = R.string.bl_uk_checked_checkbox;
    public static final int bl_uk_delete_button_triggered = R.string.bl_uk_delete_button_triggered;
    public static final int bl_uk_length_indicator_max_content_description = R.string.bl_uk_length_indicator_max_content_description;
    public static final int bl_uk_length_indicator_star = R.string.bl_uk_length_indicator_star;
    public static final int bl_uk_unchecked_checkbox = R.string.bl_uk_unchecked_checkbox;
}
