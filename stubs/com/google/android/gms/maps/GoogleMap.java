// Stand-in for Play services maps' com.google.android.gms.maps.GoogleMap (served only as an AAR; a map is a renderer
// and a device, so this draws only a plain background with a dot per marker and the title of the marker whose info
// window shows). It keeps the markers and the camera, gives the Projection (and so the visible region) for the
// camera and its view's size, and plays the map's part in the app: camera moves (animations end on the next turn of
// the main looper) each followed by onCameraIdle, as is the map's first layout; a tap on a marker calls the marker
// click listener (unless it returns true, the marker's info window opens and the camera centres on it); a tap
// elsewhere closes the info window and calls the map click listener; a drag pans the camera.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
  private static final float MIN_ZOOM = 2f;
  private static final float MAX_ZOOM = 21f;

  /** Called when the camera has stopped moving. */
  public interface OnCameraIdleListener {
    void onCameraIdle();
  }

  /** Called when a marker is tapped; returning true skips the default (info window, camera centred on it). */
  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  /** Called when the map is tapped away from any marker. */
  public interface OnMapClickListener {
    void onMapClick(LatLng point);
  }

  private final MapView view;
  private final UiSettings uiSettings = new UiSettings();
  private final List<Marker> markers = new ArrayList<>();
  private final Runnable notifyIdle = this::notifyCameraIdle;
  private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM, 0f, 0f);
  private Runnable pendingAnimation;
  private boolean myLocationEnabled;
  private OnCameraIdleListener onCameraIdleListener;
  private OnMarkerClickListener onMarkerClickListener;
  private OnMapClickListener onMapClickListener;

  GoogleMap(Context context) {
    this.view = new MapView(context, this);
  }

  View getView() {
    return view;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options, this::onShowInfoWindow);
    markers.add(marker);
    view.invalidate();
    return marker;
  }

  public void clear() {
    markers.clear();
    view.invalidate();
  }

  public CameraPosition getCameraPosition() {
    return camera;
  }

  public void moveCamera(CameraUpdate update) {
    cancelAnimation();
    apply(update);
  }

  public void animateCamera(CameraUpdate update) {
    cancelAnimation();
    pendingAnimation = () -> {
      pendingAnimation = null;
      apply(update);
    };
    view.post(pendingAnimation);
  }

  public Projection getProjection() {
    return new Projection(camera.target, camera.zoom, view.getResources().getDisplayMetrics().density,
        view.getWidth(), view.getHeight());
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
  }

  public boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  public void setOnCameraIdleListener(OnCameraIdleListener listener) {
    onCameraIdleListener = listener;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    onMarkerClickListener = listener;
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    onMapClickListener = listener;
  }

  private void apply(CameraUpdate update) {
    float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
    setCamera(new CameraPosition(update.target != null ? update.target : camera.target, zoom, 0f, 0f));
  }

  private void setCamera(CameraPosition position) {
    camera = position;
    view.invalidate();
    view.removeCallbacks(notifyIdle);
    view.post(notifyIdle);
  }

  private void cancelAnimation() {
    if (pendingAnimation != null) {
      view.removeCallbacks(pendingAnimation);
      pendingAnimation = null;
    }
  }

  private void notifyCameraIdle() {
    if (onCameraIdleListener != null) {
      onCameraIdleListener.onCameraIdle();
    }
  }

  private void onShowInfoWindow(Marker shown) {
    for (Marker marker : markers) {
      if (marker != shown) {
        marker.hideInfoWindow();
      }
    }
    view.invalidate();
  }

  private void onTap(float x, float y) {
    Projection projection = getProjection();
    float radius = 24f * view.getResources().getDisplayMetrics().density;
    Marker hit = null;
    for (int i = markers.size() - 1; i >= 0 && hit == null; i--) {
      Point point = projection.toScreenLocation(markers.get(i).getPosition());
      if (Math.hypot(point.x - x, point.y - y) <= radius) {
        hit = markers.get(i);
      }
    }
    if (hit != null) {
      if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(hit)) {
        hit.showInfoWindow();
        animateCamera(new CameraUpdate(hit.getPosition(), camera.zoom));
      }
      return;
    }
    for (Marker marker : markers) {
      marker.hideInfoWindow();
    }
    view.invalidate();
    if (onMapClickListener != null) {
      onMapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
    }
  }

  private void onDrag(float dx, float dy) {
    cancelAnimation();
    Point centre = new Point((int) (view.getWidth() / 2f - dx), (int) (view.getHeight() / 2f - dy));
    camera = new CameraPosition(getProjection().fromScreenLocation(centre), camera.zoom, 0f, 0f);
    view.invalidate();
  }

  /** The map's view: paints the markers and turns touches into taps and drags. */
  @SuppressLint("ViewConstructor")
  private static final class MapView extends View {
    private final GoogleMap map;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    MapView(Context context, GoogleMap map) {
      super(context);
      this.map = map;
      markerPaint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
      textPaint.setColor(Color.BLACK);
      textPaint.setTextSize(14f * getResources().getDisplayMetrics().scaledDensity);
      touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
      setBackgroundColor(Color.rgb(0xE8, 0xEA, 0xE0));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      map.setCamera(map.camera);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Projection projection = map.getProjection();
      float radius = 6f * getResources().getDisplayMetrics().density;
      for (Marker marker : map.markers) {
        Point point = projection.toScreenLocation(marker.getPosition());
        canvas.drawCircle(point.x, point.y, radius, markerPaint);
        if (marker.isInfoWindowShown() && marker.getTitle() != null) {
          canvas.drawText(marker.getTitle(), point.x + radius * 1.5f, point.y - radius, textPaint);
        }
      }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          downX = lastX = event.getX();
          downY = lastY = event.getY();
          dragging = false;
          return true;
        case MotionEvent.ACTION_MOVE:
          if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            dragging = true;
          }
          if (dragging) {
            map.onDrag(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
          }
          return true;
        case MotionEvent.ACTION_UP:
          if (dragging) {
            map.onDrag(event.getX() - lastX, event.getY() - lastY);
            map.setCamera(map.camera);
          } else {
            map.onTap(event.getX(), event.getY());
          }
          return true;
        default:
          return true;
      }
    }
  }
}
