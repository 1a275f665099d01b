// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging (served only as an AAR; a
// push service): getToken() gives this install's registration token, generated once (random) and kept in the app's
// SharedPreferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.UUID;

public final class FirebaseMessaging {
  private static final String PREFERENCES = "com.google.firebase.messaging";
  private static final String KEY_TOKEN = "token";
  private static FirebaseMessaging instance;

  private final Context context;

  private FirebaseMessaging(Context context) {
    this.context = context;
  }

  /** The instance for the running application (found as Firebase's own init provider would have seen it). */
  public static synchronized FirebaseMessaging getInstance() {
    Context application = currentApplication();
    if (instance == null || instance.context != application) {
      instance = new FirebaseMessaging(application);
    }
    return instance;
  }

  public Task<String> getToken() {
    TaskCompletionSource<String> source = new TaskCompletionSource<>();
    if (context == null) {
      source.setException(new IllegalStateException("No application context"));
      return source.getTask();
    }
    SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    String token;
    synchronized (FirebaseMessaging.class) {
      token = preferences.getString(KEY_TOKEN, null);
      if (token == null) {
        token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        preferences.edit().putString(KEY_TOKEN, token).apply();
      }
    }
    source.setResult(token);
    return source.getTask();
  }

  private static Context currentApplication() {
    try {
      return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException e) {
      return null;
    }
  }
}
