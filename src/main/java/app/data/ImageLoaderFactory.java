/*
 * Builds a Coil image loader with default settings; each create() call returns a new loader, so
 * callers share one only by keeping it.
 */
package app.data;

import android.content.Context;

import coil.ImageLoader;

/**
 * Builds the app's image loader.
 */
public final class ImageLoaderFactory {
    private final Context context;

    public ImageLoaderFactory(Context context) {
        this.context = context;
    }

    public final ImageLoader create() {
        return new ImageLoader.Builder(this.context).build();
    }
}
