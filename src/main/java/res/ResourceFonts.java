package res;

import se.beltavel.beltavel.R;

/**
 * The aurora widgets' font resources, equal to R's.
 */
public final class ResourceFonts {

    private ResourceFonts() {
    }

    public static final int brand = R.font.brand;
}
