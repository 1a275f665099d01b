/*
 * Exposes six color resource ids, each read from the R.color field of the same name, as static
 * constants of a class that cannot be instantiated.
 */
package res;

import se.beltavel.beltavel.R;

/**
 * The aurora widgets' color resources, equal to R's.
 */
public final class ResourceColors {

    /**
     * The private constructor keeps the class to its constants.
     */
    private ResourceColors() {
    }

    public static final int bl_uk_black = R.color.bl_uk_black;
    public static final int bl_uk_dark_gray = R.color.bl_uk_dark_gray;
    public static final int bl_uk_green = R.color.bl_uk_green;
    public static final int bl_uk_input_text_accent = R.color.bl_uk_input_text_accent;
    public static final int bl_uk_input_text_error = R.color.bl_uk_input_text_error;
    public static final int bl_uk_text_button_selector = R.color.bl_uk_text_button_selector;
}
