// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage (served only as an AAR): a push
// message held as the Bundle it arrives in. getData() is its key/value payload (the entries that are not the
// transport's own "google."/"gcm." keys, "from", "collapse_key" or "message_type"); getNotification() is the
// notification part ("gcm.notification.title"/"gcm.notification.body"), or null when there is none.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
  private static final String NOTIFICATION_TITLE = "gcm.notification.title";
  private static final String NOTIFICATION_BODY = "gcm.notification.body";

  private final Bundle bundle;

  public RemoteMessage(Bundle bundle) {
    this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
  }

  public Map<String, String> getData() {
    Map<String, String> data = new LinkedHashMap<>();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
          && !key.equals("from") && !key.equals("collapse_key") && !key.equals("message_type")) {
        data.put(key, (String) value);
      }
    }
    return Collections.unmodifiableMap(data);
  }

  public Notification getNotification() {
    if (!bundle.containsKey(NOTIFICATION_TITLE) && !bundle.containsKey(NOTIFICATION_BODY)) {
      return null;
    }
    return new Notification(bundle.getString(NOTIFICATION_TITLE), bundle.getString(NOTIFICATION_BODY));
  }

  /** The notification part of a message. */
  public static class Notification {
    private final String title;
    private final String body;

    Notification(String title, String body) {
      this.title = title;
      this.body = body;
    }

    public String getTitle() {
      return title;
    }

    public String getBody() {
      return body;
    }
  }

  /** Builds a message from data entries (as a test or an upstream sender does). */
  public static class Builder {
    private final Bundle bundle = new Bundle();

    public Builder(String to) {
      bundle.putString("google.to", to);
    }

    public Builder addData(String key, String value) {
      bundle.putString(key, value);
      return this;
    }

    public Builder setData(Map<String, String> data) {
      for (Map.Entry<String, String> entry : data.entrySet()) {
        bundle.putString(entry.getKey(), entry.getValue());
      }
      return this;
    }

    public RemoteMessage build() {
      return new RemoteMessage(bundle);
    }
  }
}
