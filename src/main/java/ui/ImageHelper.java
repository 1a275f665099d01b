/*
 * Loads images into ImageViews with Coil. The constructor calls injectImageHelper, then builds a
 * private ImageLoader from imageLoaderFactory for file-path and https loads; resource images
 * instead use Coil's shared loader for the view's context.
 */
package ui;

import android.content.Context;
import android.widget.ImageView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.CachePolicy;
import coil.request.ImageRequest;

import app.data.ImageLoaderFactory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import se.beltavel.beltavel.App;

public final class ImageHelper {
    private final ImageLoader imageLoader;
    public ImageLoaderFactory imageLoaderFactory;
    private final Context context;

    public ImageHelper(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Must run before the next line, because getImageLoaderFactory throws
        // UninitializedPropertyAccessException while the field is null.
        App.Companion.getAppComponent().injectImageHelper(this);

        this.imageLoader = getImageLoaderFactory().create();

    }

    public final ImageLoaderFactory getImageLoaderFactory() {
        ImageLoaderFactory factory = this.imageLoaderFactory;
        if (imageLoaderFactory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageLoaderFactory");
        }

        return factory;
    }


    public final void loadResourceImage(int resourceID, final ImageView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Coil.imageLoader(view.getContext()).enqueue((new ImageRequest.Builder(view.getContext())
                .data(resourceID)).target(view).build());
    }

    // Loads with caching disabled.
    public final void loadImagePath(String imagePath, ImageView view) {
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        Intrinsics.checkNotNullParameter(view, "view");

        // Memory and disk caches are both off, so each call fetches the path again; the request
        // uses the helper's context, not the view's.
        imageLoader.enqueue((new ImageRequest.Builder(context).data(imagePath).target(view)).memoryCachePolicy(CachePolicy.DISABLED).diskCachePolicy(CachePolicy.DISABLED).build());

    }

    // Only https URLs are loaded.
    public final void loadHttpsImage(String url, ImageView view) {
        // The prefix check is case-sensitive because ignoreCase is false, so a null url, an http
        // URL or one starting with HTTPS is skipped without error.
        if (url != null && StringsKt.startsWith(url, "https", false)) {
        imageLoader.enqueue((new ImageRequest.Builder(view.getContext())
                .data(url)).target(view).build());

        }
    }

}
