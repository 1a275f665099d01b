// Stand-in for Play services maps' com.google.android.gms.maps.CameraUpdateFactory (served only as an AAR).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
  private CameraUpdateFactory() {
  }

  /** Centres the camera on the point at the given zoom level. */
  public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
    return new CameraUpdate(latLng, zoom);
  }
}
