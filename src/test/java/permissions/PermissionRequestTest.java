/*
 * Checks that a permission request emits nothing until an answer arrives, then emits true for a
 * grant and false for a refusal. The helper plays the system's part: it finds the fragment the
 * request left in the activity under its tag and calls that fragment's result callback directly,
 * with the request's own code.
 */
package permissions;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    private static final String PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * The platform Activity.getFragmentManager() used below is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private List<Boolean> answer(int grantResult) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> results = new ArrayList<>();
        new PermissionRequest(activity).request(PERMISSION).subscribe(results::add);
        // Subscribing alone must emit nothing; the value comes only through the callback.
        assertEquals(0, results.size());
        activity.getFragmentManager().findFragmentByTag(PermissionRequest.FRAGMENT_TAG)
                .onRequestPermissionsResult(PermissionRequest.REQUEST_CODE, new String[]{PERMISSION}, new int[]{grantResult});
        return results;
    }

    @Test
    public void grantEmitsTrue() {
        assertEquals(Arrays.asList(true), answer(PackageManager.PERMISSION_GRANTED));
    }

    @Test
    public void refusalEmitsFalse() {
        assertEquals(Arrays.asList(false), answer(PackageManager.PERMISSION_DENIED));
    }
}
