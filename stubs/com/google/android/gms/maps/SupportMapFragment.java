// Stand-in for Play services maps' com.google.android.gms.maps.SupportMapFragment (served only as an AAR): a
// Fragment whose view is a GoogleMap's; getMapAsync hands the map to the callback on the main thread once the view
// exists (right away, or after onCreateView).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<OnMapReadyCallback> waiting = new ArrayList<>();
  private GoogleMap map;

  public SupportMapFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    map = new GoogleMap(inflater.getContext());
    for (OnMapReadyCallback callback : waiting) {
      deliver(callback);
    }
    waiting.clear();
    return map.getView();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    map = null;
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    if (map == null) {
      waiting.add(callback);
    } else {
      deliver(callback);
    }
  }

  private void deliver(OnMapReadyCallback callback) {
    GoogleMap ready = map;
    handler.post(() -> {
      if (map == ready) {
        callback.onMapReady(ready);
      }
    });
  }
}
