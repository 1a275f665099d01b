// Stand-in for Coil's coil.request.ImageRequest and its Builder (Coil is served only as an AAR): what to load
// (a drawable resource id, a file path or File, an http(s) URL), into which ImageView, and the cache policies.
package coil.request;

import android.content.Context;
import android.widget.ImageView;

public final class ImageRequest {
  private final Context context;
  private final Object data;
  private final ImageView target;
  private final CachePolicy memoryCachePolicy;
  private final CachePolicy diskCachePolicy;

  private ImageRequest(Builder builder) {
    this.context = builder.context;
    this.data = builder.data;
    this.target = builder.target;
    this.memoryCachePolicy = builder.memoryCachePolicy;
    this.diskCachePolicy = builder.diskCachePolicy;
  }

  public Context getContext() {
    return context;
  }

  public Object getData() {
    return data;
  }

  public ImageView getTarget() {
    return target;
  }

  public CachePolicy getMemoryCachePolicy() {
    return memoryCachePolicy;
  }

  public CachePolicy getDiskCachePolicy() {
    return diskCachePolicy;
  }

  public static final class Builder {
    private final Context context;
    private Object data;
    private ImageView target;
    private CachePolicy memoryCachePolicy = CachePolicy.ENABLED;
    private CachePolicy diskCachePolicy = CachePolicy.ENABLED;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder data(Object data) {
      this.data = data;
      return this;
    }

    public Builder target(ImageView imageView) {
      this.target = imageView;
      return this;
    }

    public Builder memoryCachePolicy(CachePolicy policy) {
      this.memoryCachePolicy = policy;
      return this;
    }

    public Builder diskCachePolicy(CachePolicy policy) {
      this.diskCachePolicy = policy;
      return this;
    }

    public ImageRequest build() {
      return new ImageRequest(this);
    }
  }
}
