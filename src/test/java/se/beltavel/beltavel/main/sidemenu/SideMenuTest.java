/*
 * Checks three side-menu screens under Robolectric. On ContactActivity each row opens
 * WebViewActivity with a URL. NotificationsActivity lists notifications stored in preferences or
 * else shows an empty view. ProfileActivity shows or hides a customer's details by customer and
 * checks a phone number before saving. Customers are signed in through TestPortal.signIn, and
 * asynchronous screen updates are awaited with TestPortal.idleUntil.
 */
package se.beltavel.beltavel.main.sidemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPreferences;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.TestPortal;
import se.beltavel.beltavel.main.WebViewActivity;
import se.beltavel.beltavel.models.BeltavelNotification;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void contactOpensEachPageInTheWebViewAndTracksIt() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        int[] rows = {R.id.contactHelp, R.id.contactTerms, R.id.contactImprint, R.id.contactCookies,
                R.id.contactAccessibility, R.id.contactDataProtection, R.id.contactInfo};
        for (int row : rows) {
            activity.findViewById(row).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(started.getStringExtra("url").startsWith("http://localhost"));
        }
        // Seven rows are clicked but six events are expected, so exactly one row opens its page
        // without logging an event.
        assertEquals(6, TestPortal.loggedEvents().size());
        // With no device id available, the row shows contact_device_id formatted with "-".
        assertEquals(app.getString(R.string.contact_device_id, "-"), ((TextView) activity.findViewById(R.id.contactDeviceId)).getText().toString());
    }

    @Test
    public void notificationsListsWhatWasReceivedOrSaysThereIsNone() {
        // A screen built before anything is stored shows the empty view.
        assertEquals(View.VISIBLE, Robolectric.buildActivity(NotificationsActivity.class).setup().get()
                .findViewById(R.id.notificationsEmpty).getVisibility());
        // Notifications stored in preferences are read when the next screen is created.
        TestPortal.preferences().setSeenNotificationList(Arrays.asList(new BeltavelNotification("Vaccine", "Time to book"),
                new BeltavelNotification("Ticks", "Season starts")));

        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.notificationList);
        // Measuring and laying out by hand makes the RecyclerView create its child views. Without
        // this, getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        assertEquals(View.GONE, activity.findViewById(R.id.notificationsEmpty).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 1 holds the second stored notification, so the list keeps the stored order.
        assertEquals("Season starts", ((TextView) list.getChildAt(1).findViewById(R.id.notificationMessage)).getText().toString());
    }

    @Test
    public void profileShowsTheCustomerUnlessProtectedAndReportsTheUpdate() throws Exception {
        // Customer 1002 is protected: the profileProtected view appears and the details stay GONE.
        TestPortal.signIn("1002");
        ProfileActivity protectedProfile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TestPortal.idleUntil(() -> protectedProfile.findViewById(R.id.profileProtected).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, protectedProfile.findViewById(R.id.profileDetails).getVisibility());

        TestPortal.signIn("1001");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TestPortal.idleUntil(() -> profile.findViewById(R.id.profileDetails).getVisibility() == View.VISIBLE);
        EditText phone = profile.findViewById(R.id.profilePhone);
        TextView result = profile.findViewById(R.id.profileResult);
        assertEquals("0701234567", phone.getText().toString());

        // A malformed number is rejected at once, with no wait, while a valid one is confirmed
        // with profile_saved only after the asynchronous save.
        phone.setText("07-12");
        profile.findViewById(R.id.profileSave).performClick();
        assertEquals(app.getString(R.string.error_invalid_input), result.getText().toString());
        phone.setText("0709998877");
        profile.findViewById(R.id.profileSave).performClick();
        TestPortal.idleUntil(() -> result.getText().toString().equals(app.getString(R.string.profile_saved)));
    }
}
