package ui;

import android.content.Context;
import android.widget.ImageView;

import h2.e_2;

import images.ImageLoaderFactory;

import lc.m_2;

import r2.g_2;

import se.beltavel.beltavel.App;

public final class ImageHelper {
    private final e_2 imageLoader;
    public ImageLoaderFactory imageLoaderFactory;
    private final Context context;

    public ImageHelper(Context context) {
        m_2.f(context, "context");
        this.context = context;
        // Injection must happen before the factory is read on the next line, or the getter finds
        // the field unset.
        App.Companion.getComponent().inject(this);

        this.imageLoader = getImageLoaderFactory().create();

    }

    public final ImageLoaderFactory getImageLoaderFactory() {
        ImageLoaderFactory factory = this.imageLoaderFactory;
        if (imageLoaderFactory == null) {
            m_2.t("imageLoaderFactory");
        }

        return factory;
    }


    public final void loadResourceImage(int resourceID, final ImageView view) {
        m_2.f(view, "view");
        // Uses a loader obtained from the view's context, not the injected imageLoader.
        h2.a_2.a(view.getContext()).a((new g_2.a_2(view.getContext())
                .b(resourceID)).k(view).a());
    }

    // Loads with caching disabled.
    public final void loadImagePath(String imagePath, ImageView view) {
        m_2.f(imagePath, "imagePath");
        m_2.f(view, "view");

        // Uses the context stored at construction, while the other two methods use the view's
        // context.
        imageLoader.a((new g_2.a_2(context).b(imagePath).k(view)).e(r2.a_2.DISABLED).d(r2.a_2.DISABLED).a());

    }

    // Only https URLs are loaded.
    public final void loadHttpsImage(String url, ImageView view) {
        // A null URL is skipped. The test is only on the prefix, and when it fails no request is
        // made.
        if (url != null && tc.g_2.D(url, "https", false, 2, null)) {
        imageLoader.a((new g_2.a_2(view.getContext())
                .b(url)).k(view).a());

        }
    }

}
