/*
 * Robolectric tests cover FindClinicActivity: a map fragment, clinics fetched from the backend as
 * markers, a list of the clinics inside the current camera view, and a detail view in a sliding
 * panel. The list refreshes only when the camera goes idle, so the tests fake a drag on the map
 * view to cause a refresh. With the permission granted and a last-known GPS fix, rows show
 * distances and the nearest comes first. After a denied request, the camera sits at a fixed
 * default and no distances are shown.
 */
package se.beltavel.beltavel.main.bravizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.ClinicAdapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.Clinic;
import se.beltavel.beltavel.TestPortal;

/** Find a clinic: the map, the clinics from the backend and the list of those in view. */
@RunWith(RobolectricTestRunner.class)
public class FindClinicActivityTest {
    private final Application app = TestPortal.context();

    @Before
    public void start() {
        // Sets the Swedish market before each test builds its activity.
        AnimalHelpTest.market(app, "sv", "[\"dog\"]");
    }

    /**
     * getMapAsync hands the map to a callback run on the main looper, so the array holds it only
     * after idling. If the callback has not run, null is returned.
     */
    private static GoogleMap map(FindClinicActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** The user drags the map by dy pixels and lets go; the map reports the camera idle again. */
    private static void drag(FindClinicActivity activity, int dy) {
        View mapView = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // With a dy of 0 the finger still moves 30 pixels and comes back, so the gesture ends
        // where it began.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 130, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Markers come with the clinics from the backend; the list follows at the next camera idle. */
    private static RecyclerView clinicsInView(FindClinicActivity activity) {
        RecyclerView list = activity.findViewById(R.id.clinicList);
        // Each check drags by zero pixels to bring another camera idle. The list refresh is
        // retried until the backend's clinics have arrived and at least one row is bound.
        TestPortal.idleUntil(() -> {
            drag(activity, 0);
            return list.getChildCount() > 0;
        });
        return list;
    }

    /**
     * Builds one string per shown row: the clinic name, then a space and the distance text when
     * the distance view is visible. Example: a row with a visible 1,4 km reads as the name
     * followed by 1,4 km.
     */
    private static List<String> listedClinics(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView distance = row.findViewById(R.id.clinicDistance);
            rows.add(((TextView) row.findViewById(R.id.clinicName)).getText()
                    + (distance.getVisibility() == View.VISIBLE ? " " + distance.getText() : ""));
        }
        return rows;
    }

    @Test
    public void clinicsNearTheUserAreListedNearestFirstWithTheirDetails() throws Exception {
        // Grants fine location and plants a last-known GPS fix before the activity starts, so it
        // can place the user and work out distances.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.3326);
        here.setLongitude(18.0649);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        FindClinicActivity activity = Robolectric.buildActivity(FindClinicActivity.class).setup().get();
        assertEquals("Find a clinic", activity.getTitle().toString());
        RecyclerView list = clinicsInView(activity);
        assertTrue(map(activity).isMyLocationEnabled());
        // The camera went to the user (zoom 12), or on to the nearest clinic if that was out of view; Malmö is far outside.
        assertTrue(map(activity).getCameraPosition().zoom >= 10f);
        // Distances are written with the Swedish decimal comma, and the nearer clinic is listed
        // first.
        assertEquals(List.of("Kattkliniken Vasastan 1,4 km", "Djursjukhuset Söder 2,7 km"), listedClinics(list));
        assertEquals(View.GONE, activity.findViewById(R.id.clinicListEmpty).getVisibility());

        // Tapping a row swaps the list for the detail view and zooms the camera to 14 on that
        // clinic.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View detail = activity.findViewById(R.id.clinicDetail);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Ringvägen 10, Stockholm", ((TextView) detail.findViewById(R.id.clinicDetailAddress)).getText().toString());
        assertEquals("Phone: 08-123 45 67", ((TextView) detail.findViewById(R.id.clinicDetailPhone)).getText().toString());
        assertEquals(14f, map(activity).getCameraPosition().zoom, 0f);

        detail.findViewById(R.id.clinicDetailCallBtn).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent carries the phone number exactly as shown, spaces included.
        assertEquals("tel:08-123 45 67", call.getData().toString());
        detail.findViewById(R.id.clinicDetailNavigateBtn).performClick();
        // The navigate intent is a geo uri with the clinic's coordinates used both as the position
        // and in the query, and the name in parentheses.
        assertEquals("geo:59.309,18.076?q=59.309,18.076(Djursjukhuset Söder)", shadowOf(app).getNextStartedActivity().getData().toString());

        SlidingUpPanelLayout panel = activity.findViewById(R.id.slidingLayout);
        // With the panel expanded, back only collapses it and leaves the activity open.
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        activity.onBackPressed();
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRecycledClinicRowShowsNoDistanceOfTheClinicBefore() {
        FindClinicActivity activity = Robolectric.buildActivity(FindClinicActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.clinicList);
        ClinicAdapter adapter = (ClinicAdapter) list.getAdapter();
        // One holder is bound first with a clinic that has a distance, then with one whose
        // distance is null. The distance view must hide again rather than keep the first clinic's
        // text.
        ClinicAdapter.ClinicViewHolder row = adapter.onCreateViewHolder(list, 0);
        row.bind(new Clinic("Djursjukhuset Söder", "Ringvägen 10", "118 60", "Stockholm", null, 59.309, 18.076, 2.7f));
        row.bind(new Clinic("Kattkliniken Vasastan", "Odengatan 50", "113 51", "Stockholm", null, 59.343, 18.05, null));
        assertEquals(View.GONE, row.itemView.findViewById(R.id.clinicDistance).getVisibility());
    }

    @Test
    public void refusedLocationShowsStockholmAndTheError() throws Exception {
        FindClinicActivity activity = Robolectric.buildActivity(FindClinicActivity.class).setup().get();
        GoogleMap map = map(activity);
        // The denial is delivered straight to the fragment tagged permissions.PermissionRequest
        // with request code 42. That fragment lives in the platform fragment manager, not the
        // support one.
        activity.getFragmentManager().findFragmentByTag("permissions.PermissionRequest").onRequestPermissionsResult(
                42, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Your location could not be used", TestPortal.snackbarText(activity));
        // After the refusal, the camera sits at the fixed default target at zoom 5.
        assertEquals(59.334591, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(5f, map.getCameraPosition().zoom, 0f);
        RecyclerView list = clinicsInView(activity);
        assertFalse(map.isMyLocationEnabled());
        // Without a location there are no distances, and the clinics keep the backend's order.
        assertEquals("Djursjukhuset Söder", listedClinics(list).get(0));
        // A 300-pixel drag moves the view away from every clinic, so the list empties and the
        // empty label shows.
        drag(activity, 300);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clinicListEmpty).getVisibility());
    }
}
