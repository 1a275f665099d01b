// Stand-in for Play services maps' com.google.android.gms.maps.UiSettings (served only as an AAR): the map's UI
// switches the app sets (the map toolbar, which this stand-in does not draw).
package com.google.android.gms.maps;

public final class UiSettings {
  private boolean mapToolbarEnabled = true;

  UiSettings() {
  }

  public void setMapToolbarEnabled(boolean enabled) {
    mapToolbarEnabled = enabled;
  }
}
