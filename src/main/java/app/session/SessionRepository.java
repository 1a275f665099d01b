/*
 * Turns both pushes and beacon notifications into system notifications through one synchronized
 * notify step, which also appends each notification to the seen list in AppPreferences. A push's
 * data map supplies the title, message, article id and animals. An article id makes the article
 * screen the tap target; otherwise the app's launch intent is used.
 */
package app.session;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import analytics.Analytics;

import app.prefs.AppPreferences;

import com.google.firebase.messaging.RemoteMessage;

import intents.IntentFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.mediacontent.ArticleActivity;
import se.beltavel.beltavel.models.BeltavelNotification;
import se.beltavel.beltavel.models.BeltavelPush;

/**
 * Tells the user about pushes and beacons: each becomes an Android notification whose tap opens
 * the app (a push naming an article opens that article) and is kept in the seen-notification list.
 */
public final class SessionRepository {
    private static final String CHANNEL_ID = "beltavel";

    private final AppPreferences appPreferences;
    private final Context context;
    private final Analytics analytics;
    /**
     * Counts up from 0 per instance and serves as both the notification id and the PendingIntent
     * request code.
     */
    private int notificationId;

    public SessionRepository(AppPreferences appPreferences, Context context, Analytics analytics) {
        this.appPreferences = appPreferences;
        this.context = context;
        this.analytics = analytics;
    }

    public final void send(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // Keys missing from the data map give null fields; only articleId decides the tap target.
        BeltavelPush push = new BeltavelPush(data.get("title"), data.get("message"), data.get("articleId"), data.get("animals"));
        Intent open = push.getArticleId() == null ? appIntent()
                : IntentFactory.createIntent(context, ArticleActivity.class, TuplesKt.to("articleId", push.getArticleId()));
        notify(push, open);
    }

    public final void send(BeltavelNotification notification) {
        notify(notification, appIntent());
    }

    private Intent appIntent() {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private synchronized void notify(BeltavelNotification notification, Intent open) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating the channel on every call is allowed: an existing channel with this id is kept,
        // so the importance set here applies only the first time.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        // NEW_TASK is needed because the activity starts from outside any activity task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A distinct request code per notification keeps each PendingIntent separate; with a
        // shared code, FLAG_UPDATE_CURRENT would give every notification the extras of the newest
        // one. IMMUTABLE stops the receiver from changing the intent.
        PendingIntent tap = PendingIntent.getActivity(context, notificationId, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(notificationId++, new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(notification.getPushTitle())
                .setContentText(notification.getPushMessage())
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
        // The stored list is copied, extended and written back. synchronized keeps two
        // notifications from this instance from overwriting each other's addition.
        List<BeltavelNotification> seen = new ArrayList<>(appPreferences.getSeenNotificationList());
        seen.add(notification);
        appPreferences.setSeenNotificationList(seen);
    }
}
