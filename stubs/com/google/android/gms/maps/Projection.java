// Stand-in for Play services maps' com.google.android.gms.maps.Projection (served only as an AAR): converts between
// points on the earth and pixels of the map view for the camera at the time it was taken (Web Mercator, a world
// 256dp wide at zoom 0, doubling with each zoom level, the camera target at the view's centre; no tilt or bearing).
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
  private static final double MAX_LATITUDE = 85.05112878;

  private final double worldSize;
  private final double centerX;
  private final double centerY;
  private final int width;
  private final int height;

  Projection(LatLng target, float zoom, float density, int width, int height) {
    this.worldSize = 256.0 * density * Math.pow(2.0, zoom);
    this.centerX = worldX(target.longitude);
    this.centerY = worldY(target.latitude);
    this.width = width;
    this.height = height;
  }

  public Point toScreenLocation(LatLng location) {
    double dx = worldX(location.longitude) - centerX;
    // the nearer copy of the world, east or west
    dx -= worldSize * Math.round(dx / worldSize);
    return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + worldY(location.latitude) - centerY));
  }

  public LatLng fromScreenLocation(Point point) {
    return at(point.x, point.y);
  }

  public VisibleRegion getVisibleRegion() {
    LatLng farLeft = at(0, 0);
    LatLng farRight = at(width, 0);
    LatLng nearLeft = at(0, height);
    LatLng nearRight = at(width, height);
    LatLng southwest;
    LatLng northeast;
    if (width >= worldSize) {
      southwest = new LatLng(nearLeft.latitude, -180.0);
      northeast = new LatLng(farRight.latitude, 180.0);
    } else {
      southwest = new LatLng(nearLeft.latitude, nearLeft.longitude);
      northeast = new LatLng(farRight.latitude, farRight.longitude);
    }
    return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(southwest, northeast));
  }

  private LatLng at(double screenX, double screenY) {
    double x = centerX + screenX - width / 2.0;
    double y = Math.max(0.0, Math.min(worldSize, centerY + screenY - height / 2.0));
    double longitude = x / worldSize * 360.0 - 180.0;
    double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y / worldSize))));
    return new LatLng(latitude, longitude);
  }

  private double worldX(double longitude) {
    return (longitude + 180.0) / 360.0 * worldSize;
  }

  private double worldY(double latitude) {
    double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
    return (0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI)) * worldSize;
  }
}
