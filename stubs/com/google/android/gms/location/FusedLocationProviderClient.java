// Stand-in for Play services location's com.google.android.gms.location.FusedLocationProviderClient (served only as
// an AAR; location is a device): getLastLocation() is the newest last known location of the Android LocationManager's
// fused, GPS and network providers, or null when none has one (Robolectric's ShadowLocationManager lets tests set it).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {
  private static final String[] PROVIDERS = {
      LocationManager.FUSED_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER
  };

  private final Context context;

  FusedLocationProviderClient(Context context) {
    this.context = context;
  }

  public Task<Location> getLastLocation() {
    TaskCompletionSource<Location> source = new TaskCompletionSource<>();
    try {
      LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      Location newest = null;
      if (manager != null) {
        for (String provider : PROVIDERS) {
          Location location = lastKnown(manager, provider);
          if (location != null && (newest == null || location.getTime() > newest.getTime())) {
            newest = location;
          }
        }
      }
      source.setResult(newest);
    } catch (SecurityException e) {
      source.setException(e);
    }
    return source.getTask();
  }

  /** Null for a provider this device does not have. */
  private static Location lastKnown(LocationManager manager, String provider) {
    try {
      return manager.getLastKnownLocation(provider);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
