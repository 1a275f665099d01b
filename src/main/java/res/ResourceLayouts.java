package res;

import se.beltavel.beltavel.R;

/**
 * The aurora widgets' layout resources, equal to R's.
 */
public final class ResourceLayouts {

    private ResourceLayouts() {
    }

    public static final int bl_uk_checkbox = R.layout.bl_uk_checkbox;
    public static final int bl_uk_input_and_title = R.layout.bl_uk_input_and_title;
    public static final int bl_uk_row_switch = R.layout.bl_uk_row_switch;
}
