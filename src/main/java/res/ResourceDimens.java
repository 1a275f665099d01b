/*
 * Exposes four dimen resource ids under the names they have in R.dimen, in a class that holds only
 * static constants.
 */
package res;

import se.beltavel.beltavel.R;

/**
 * The aurora widgets' dimen resources, equal to R's.
 */
public final class ResourceDimens {

    /**
     * No instances are made.
     */
    private ResourceDimens() {
    }

    public static final int bl_uk_defaultDividerSize = R.dimen.bl_uk_defaultDividerSize;
    public static final int bl_uk_elements_padding = R.dimen.bl_uk_elements_padding;
    public static final int bl_uk_list_divider_green = R.dimen.bl_uk_list_divider_green;
    public static final int bl_uk_minimum_tap_target = R.dimen.bl_uk_minimum_tap_target;
}
