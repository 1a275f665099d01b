/*
 * Lists the notifications stored in AppPreferences in a vertical RecyclerView. The list is read
 * once in onCreate and never refreshed while the screen is open. The empty-state view is visible
 * only when that list is empty; the list itself stays in place either way.
 */
package se.beltavel.beltavel.main.sidemenu;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import app.feed.NotificationAdapter;
import app.prefs.AppPreferences;

import base.BaseActivity;

import java.util.List;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.BeltavelNotification;

/**
 * The side menu's list of the notifications the app has received, or a line saying there are none.
 */
public final class NotificationsActivity extends BaseActivity {
    public AppPreferences appPreferences;
    public Analytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.Companion.getAppComponent().injectNotifications(this);
        setContentView(R.layout.notifications_activity);
        // The same list feeds both the adapter and the empty check, so the two always agree.
        List<BeltavelNotification> seen = appPreferences.getSeenNotificationList();
        RecyclerView list = findViewById(R.id.notificationList);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(new NotificationAdapter(seen));
        // With an empty list the adapter draws nothing, so this line is all the user sees.
        findViewById(R.id.notificationsEmpty).setVisibility(seen.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
