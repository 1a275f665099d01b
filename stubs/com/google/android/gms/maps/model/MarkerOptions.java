// Stand-in for Play services maps' com.google.android.gms.maps.model.MarkerOptions (served only as an AAR): the
// position and title of a marker to add to a GoogleMap.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
  private LatLng position;
  private String title;

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public MarkerOptions title(String title) {
    this.title = title;
    return this;
  }

  public LatLng getPosition() {
    return position;
  }

  public String getTitle() {
    return title;
  }
}
