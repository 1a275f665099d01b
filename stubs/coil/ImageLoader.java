// Stand-in for Coil's coil.ImageLoader (Coil is served only as an AAR). enqueue(ImageRequest) loads the request's
// data into its target ImageView: a drawable resource id on the main thread; a file path, File or http(s) URL on a
// background thread (URLs fetched with OkHttp, whose disk cache follows the request's diskCachePolicy), decoded with
// BitmapFactory and set on the main thread. Decoded bitmaps are kept in a memory cache per the memoryCachePolicy.
// A newer request for the same ImageView supersedes an older one that has not finished.
package coil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;
import coil.request.ImageRequest;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ImageLoader {
  private static final String TAG = "ImageLoader";

  private final Context context;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
    Thread thread = new Thread(runnable, "coil-image-loader");
    thread.setDaemon(true);
    return thread;
  });
  private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
    @Override
    protected int sizeOf(String key, Bitmap value) {
      return value.getByteCount();
    }
  };
  /** The latest request for each target view; touched on the main thread only. */
  private final Map<ImageView, ImageRequest> latest = new WeakHashMap<>();
  private OkHttpClient httpClient;

  public ImageLoader(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  Context getContext() {
    return context;
  }

  public void enqueue(ImageRequest request) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      start(request);
    } else {
      mainHandler.post(() -> start(request));
    }
  }

  private void start(ImageRequest request) {
    ImageView target = request.getTarget();
    if (target != null) {
      latest.put(target, request);
    }
    Object data = request.getData();
    if (data instanceof Integer) {
      Drawable drawable = null;
      try {
        drawable = request.getContext().getDrawable((Integer) data);
      } catch (RuntimeException e) {
        Log.w(TAG, "Could not load resource " + data, e);
      }
      deliver(request, drawable);
      return;
    }
    String key = String.valueOf(data);
    if (request.getMemoryCachePolicy().getReadEnabled()) {
      Bitmap cached = memoryCache.get(key);
      if (cached != null) {
        deliver(request, new BitmapDrawable(context.getResources(), cached));
        return;
      }
    }
    executor.execute(() -> {
      Bitmap bitmap = null;
      try {
        bitmap = decode(request, data);
      } catch (IOException | RuntimeException e) {
        Log.w(TAG, "Could not load " + key, e);
      }
      if (bitmap != null && request.getMemoryCachePolicy().getWriteEnabled()) {
        memoryCache.put(key, bitmap);
      }
      Bitmap result = bitmap;
      mainHandler.post(() -> deliver(request, result != null ? new BitmapDrawable(context.getResources(), result) : null));
    });
  }

  private Bitmap decode(ImageRequest request, Object data) throws IOException {
    if (data instanceof File) {
      return decodeFile(((File) data).getPath());
    }
    String text = String.valueOf(data);
    if (text.startsWith("http://") || text.startsWith("https://")) {
      Request.Builder builder = new Request.Builder().url(text);
      if (!request.getDiskCachePolicy().getReadEnabled()) {
        builder.cacheControl(CacheControl.FORCE_NETWORK);
      }
      if (!request.getDiskCachePolicy().getWriteEnabled()) {
        builder.cacheControl(new CacheControl.Builder().noCache().noStore().build());
      }
      try (Response response = client().newCall(builder.build()).execute()) {
        if (!response.isSuccessful() || response.body() == null) {
          throw new IOException("HTTP " + response.code() + " for " + text);
        }
        try (InputStream stream = response.body().byteStream()) {
          return BitmapFactory.decodeStream(stream);
        }
      }
    }
    String path = text.startsWith("file://") ? text.substring("file://".length()) : text;
    return decodeFile(path);
  }

  private static Bitmap decodeFile(String path) throws IOException {
    try (InputStream stream = new FileInputStream(path)) {
      return BitmapFactory.decodeStream(stream);
    }
  }

  private synchronized OkHttpClient client() {
    if (httpClient == null) {
      httpClient = new OkHttpClient.Builder()
          .cache(new Cache(new File(context.getCacheDir(), "image_cache"), 32L * 1024 * 1024))
          .build();
    }
    return httpClient;
  }

  /** Sets the result on the target, unless a newer request for that view has started since. */
  private void deliver(ImageRequest request, Drawable drawable) {
    ImageView target = request.getTarget();
    if (target == null || latest.get(target) != request) {
      return;
    }
    latest.remove(target);
    if (drawable != null) {
      target.setImageDrawable(drawable);
    }
  }

  public static final class Builder {
    private final Context context;

    public Builder(Context context) {
      this.context = context;
    }

    public ImageLoader build() {
      return new ImageLoader(context);
    }
  }
}
