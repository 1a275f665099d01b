// Stand-in for Coil's coil.Coil (Coil is served only as an AAR): the application's default ImageLoader.
package coil;

import android.content.Context;

public final class Coil {
  private static ImageLoader imageLoader;

  private Coil() {
  }

  public static synchronized ImageLoader imageLoader(Context context) {
    Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    if (imageLoader == null || imageLoader.getContext() != application) {
      imageLoader = new ImageLoader.Builder(application).build();
    }
    return imageLoader;
  }
}
