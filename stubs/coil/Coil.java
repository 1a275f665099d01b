// Stand-in for Coil's coil.Coil (Coil is served only as an AAR): the process-wide default ImageLoader.
package coil;

import android.content.Context;

public final class Coil {
  private static ImageLoader imageLoader;

  private Coil() {
  }

  public static synchronized ImageLoader imageLoader(Context context) {
    if (imageLoader == null) {
      imageLoader = new ImageLoader.Builder(context).build();
    }
    return imageLoader;
  }
}
