/*
 * Exposes styleable resources from R.styleable under the same names: five int[] fields, one per
 * attribute set, each followed by int fields named after the set plus an underscore and an
 * attribute. Within each group the int fields are sorted by attribute name.
 */
package res;

import se.beltavel.beltavel.R;

/**
 * The aurora widgets' styleable resources, equal to R's.
 */
public final class ResourceStyleables {

    /**
     * Private; the class only carries static fields.
     */
    private ResourceStyleables() {
    }

    /**
     * By Android's styleable convention, an array lists a set's attribute ids and each
     * Set_attribute int is that attribute's index in it, used to read a TypedArray obtained with
     * that array.
     */
    public static final int[] LFCheckBox = R.styleable.LFCheckBox;
    /**
     * These three indices belong to LFCheckBox and are meant only for use against that array.
     */
    public static final int LFCheckBox_android_tint = R.styleable.LFCheckBox_android_tint;
    public static final int LFCheckBox_isChecked = R.styleable.LFCheckBox_isChecked;
    public static final int LFCheckBox_isWhite = R.styleable.LFCheckBox_isWhite;
    /**
     * LFColoredButton has a single attribute here, b_k_button_type.
     */
    public static final int[] LFColoredButton = R.styleable.LFColoredButton;
    public static final int LFColoredButton_b_k_button_type = R.styleable.LFColoredButton_b_k_button_type;
    /**
     * LFDivider's three indices: android_orientation, b_k_division_color and b_k_division_size.
     */
    public static final int[] LFDivider = R.styleable.LFDivider;
    public static final int LFDivider_android_orientation = R.styleable.LFDivider_android_orientation;
    public static final int LFDivider_b_k_division_color = R.styleable.LFDivider_b_k_division_color;
    public static final int LFDivider_b_k_division_size = R.styleable.LFDivider_b_k_division_size;
    /**
     * LFInputTitle is the largest set, with twenty indices from android_imeOptions through
     * b_k_title_textColor.
     */
    public static final int[] LFInputTitle = R.styleable.LFInputTitle;
    public static final int LFInputTitle_android_imeOptions = R.styleable.LFInputTitle_android_imeOptions;
    public static final int LFInputTitle_android_inputType = R.styleable.LFInputTitle_android_inputType;
    public static final int LFInputTitle_b_k_color = R.styleable.LFInputTitle_b_k_color;
    public static final int LFInputTitle_b_k_content_hint = R.styleable.LFInputTitle_b_k_content_hint;
    public static final int LFInputTitle_b_k_content_hintColor = R.styleable.LFInputTitle_b_k_content_hintColor;
    public static final int LFInputTitle_b_k_content_hintHidesOnInput = R.styleable.LFInputTitle_b_k_content_hintHidesOnInput;
    public static final int LFInputTitle_b_k_content_maxLength = R.styleable.LFInputTitle_b_k_content_maxLength;
    public static final int LFInputTitle_b_k_content_text = R.styleable.LFInputTitle_b_k_content_text;
    public static final int LFInputTitle_b_k_content_textColor = R.styleable.LFInputTitle_b_k_content_textColor;
    public static final int LFInputTitle_b_k_error_color = R.styleable.LFInputTitle_b_k_error_color;
    public static final int LFInputTitle_b_k_input_background = R.styleable.LFInputTitle_b_k_input_background;
    public static final int LFInputTitle_b_k_input_deleteIconOnlyOnFocus = R.styleable.LFInputTitle_b_k_input_deleteIconOnlyOnFocus;
    public static final int LFInputTitle_b_k_input_isHighlighted = R.styleable.LFInputTitle_b_k_input_isHighlighted;
    public static final int LFInputTitle_b_k_input_lengthIndicator = R.styleable.LFInputTitle_b_k_input_lengthIndicator;
    public static final int LFInputTitle_b_k_input_shouldShowDeleteIcon = R.styleable.LFInputTitle_b_k_input_shouldShowDeleteIcon;
    public static final int LFInputTitle_b_k_output_deleteIcon = R.styleable.LFInputTitle_b_k_output_deleteIcon;
    public static final int LFInputTitle_b_k_title_allCaps = R.styleable.LFInputTitle_b_k_title_allCaps;
    public static final int LFInputTitle_b_k_title_contentDescription = R.styleable.LFInputTitle_b_k_title_contentDescription;
    public static final int LFInputTitle_b_k_title_text = R.styleable.LFInputTitle_b_k_title_text;
    public static final int LFInputTitle_b_k_title_textColor = R.styleable.LFInputTitle_b_k_title_textColor;
    /**
     * LFRowSwitch also has an isChecked index; it is a separate field from LFCheckBox_isChecked
     * and need not hold the same number.
     */
    public static final int[] LFRowSwitch = R.styleable.LFRowSwitch;
    public static final int LFRowSwitch_isChecked = R.styleable.LFRowSwitch_isChecked;
    public static final int LFRowSwitch_maxOneLine = R.styleable.LFRowSwitch_maxOneLine;
    public static final int LFRowSwitch_rowBackgroundColor = R.styleable.LFRowSwitch_rowBackgroundColor;
    public static final int LFRowSwitch_title = R.styleable.LFRowSwitch_title;
    /**
     * Adding an attribute to a set in R does not add it here; a new int field must be written to
     * reach it by this name.
     */
    public static final int LFRowSwitch_titleColor = R.styleable.LFRowSwitch_titleColor;
}
