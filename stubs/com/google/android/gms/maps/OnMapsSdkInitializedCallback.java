// Stand-in for Play services maps' com.google.android.gms.maps.OnMapsSdkInitializedCallback (served only as an AAR).
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
  void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}
