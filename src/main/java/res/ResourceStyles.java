package res;

import se.beltavel.beltavel.R;

/**
 * The aurora widgets' attr resources, equal to R's.
 */
public final class ResourceStyles {

    private ResourceStyles() {
    }

    public static final int bl_uk_coloredButtonAttr = R.attr.bl_uk_coloredButtonAttr;
}
