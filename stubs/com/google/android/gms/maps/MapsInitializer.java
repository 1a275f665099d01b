// Stand-in for Play services maps' com.google.android.gms.maps.MapsInitializer (served only as an AAR): there is one
// renderer here (GoogleMap's own), so initialize() reports the requested renderer (LATEST when none is asked for)
// to the callback on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MapsInitializer {
  /** Which map renderer is used. */
  public enum Renderer {
    LEGACY,
    LATEST
  }

  private MapsInitializer() {
  }

  /** Returns 0 (ConnectionResult.SUCCESS). */
  public static synchronized int initialize(Context context, Renderer preferredRenderer,
      OnMapsSdkInitializedCallback callback) {
    Renderer renderer = preferredRenderer != null ? preferredRenderer : Renderer.LATEST;
    if (callback != null) {
      new Handler(Looper.getMainLooper()).post(() -> callback.onMapsSdkInitialized(renderer));
    }
    return 0;
  }
}
