/*
 * Covers two sources of notifications. One is a push message delivered to
 * BeltavelFirebaseMessagingService as a messaging-event intent. The other is a beacon sighting
 * reported to BeaconScanner once BeaconService has loaded its beacon list. Both tests read what
 * was posted from the shadow of the application's NotificationManager.
 */
package se.beltavel.beltavel.messaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.prefs.AppPreferences;

import beacon.scanner.BeaconScanner;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import se.beltavel.beltavel.TestPortal;
import se.beltavel.beltavel.beacons.BeaconService;
import se.beltavel.beltavel.main.mediacontent.ArticleActivity;

@RunWith(RobolectricTestRunner.class)
public class PushAndBeaconTest {
    /**
     * JUnit creates a new instance for each test, so the shadow is looked up again for every test.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) TestPortal.context().getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void pushBecomesANotificationThatOpensItsArticleAndIsKept() {
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("title", "Ticks").putExtra("message", "The season starts").putExtra("articleId", "a1");
        // startCommand delivers the intent as the system would, with flags 0 and start id 1.
        Robolectric.buildService(BeltavelFirebaseMessagingService.class, push).create().startCommand(0, 1);

        Notification posted = notifications.getAllNotifications().get(0);
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent, which
        // must open ArticleActivity for "a1".
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("Ticks", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(ArticleActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("a1", tap.getStringExtra("articleId"));
        // The message is also kept in the seen list that NotificationsActivity reads.
        assertEquals("The season starts", TestPortal.preferences().getSeenNotificationList().get(0).getPushMessage());
    }

    @Test
    public void knownActiveBeaconNotifiesOnceWhileInSight() {
        AppPreferences prefs = TestPortal.preferences();
        Robolectric.buildService(BeaconService.class).create();
        // Reports are made only after the service has stored a non-empty beacon list in
        // preferences.
        TestPortal.idleUntil(() -> !prefs.getBeaconList().isEmpty());
        BeaconScanner scanner = BeaconScanner.getInstance();

        // Neither of the first two reports posts anything. The second UUID with 1, 1 posts once,
        // and repeating that same report adds no second notification.
        scanner.report("00000000-0000-0000-0000-000000000000", 1, 1);
        scanner.report("F7826DA6-4FA2-4E98-8024-BC5B71E0893E", 2, 2);
        assertEquals(0, notifications.size());
        scanner.report("F7826DA6-4FA2-4E98-8024-BC5B71E0893E", 1, 1);
        scanner.report("F7826DA6-4FA2-4E98-8024-BC5B71E0893E", 1, 1);

        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Välkommen", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
