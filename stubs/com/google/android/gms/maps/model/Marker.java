// Stand-in for Play services maps' com.google.android.gms.maps.model.Marker (served only as an AAR): a marker on a
// GoogleMap, made by GoogleMap.addMarker; at most one marker of a map shows its info window (its title) at a time,
// so showing one tells the map, which hides the others.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {
  private final LatLng position;
  private final String title;
  private final Consumer<Marker> onShowInfoWindow;
  private boolean infoWindowShown;

  public Marker(MarkerOptions options, Consumer<Marker> onShowInfoWindow) {
    if (options.getPosition() == null) {
      throw new IllegalArgumentException("no position in marker options");
    }
    this.position = options.getPosition();
    this.title = options.getTitle();
    this.onShowInfoWindow = onShowInfoWindow;
  }

  public LatLng getPosition() {
    return position;
  }

  public String getTitle() {
    return title;
  }

  public void showInfoWindow() {
    infoWindowShown = true;
    onShowInfoWindow.accept(this);
  }

  public void hideInfoWindow() {
    infoWindowShown = false;
  }

  public boolean isInfoWindowShown() {
    return infoWindowShown;
  }
}
