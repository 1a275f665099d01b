/*
 * Assigns the given factory to an ImageHelper's public imageLoaderFactory field.
 */
package ui;

import app.data.ImageLoaderFactory;

public final class ImageHelperInjector {
    public static void injectImageLoaderFactory(ImageHelper helper, ImageLoaderFactory factory) {
        helper.imageLoaderFactory = factory;
    }
}
