/*
 * Exposes eight drawable resource ids, each read from the R.drawable field of the same name, as
 * static constants of a class that cannot be instantiated.
 */
package res;

import se.beltavel.beltavel.R;

/**
 * The aurora widgets' drawable resources, equal to R's.
 */
public final class ResourceDrawables {

    /**
     * The private constructor keeps the class to its constants.
     */
    private ResourceDrawables() {
    }

    /**
     * Renaming a drawable in R.drawable breaks compilation here until the matching line is
     * changed.
     */
    public static final int bl_uk_button_border = R.drawable.bl_uk_button_border;
    public static final int bl_uk_checkbox_background_filled = R.drawable.bl_uk_checkbox_background_filled;
    public static final int bl_uk_checkbox_border_outlined = R.drawable.bl_uk_checkbox_border_outlined;
    public static final int bl_uk_checkbox_marker_black = R.drawable.bl_uk_checkbox_marker_black;
    public static final int bl_uk_checkbox_marker_dark_filled = R.drawable.bl_uk_checkbox_marker_dark_filled;
    public static final int bl_uk_default_row_selector = R.drawable.bl_uk_default_row_selector;
    public static final int bl_uk_text_button_background = R.drawable.bl_uk_text_button_background;
    public static final int bl_uk_textlist_selected_selector = R.drawable.bl_uk_textlist_selected_selector;
}
