// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage (served only as an AAR): a push
// message held as the Bundle it arrives in. getData() is its key/value payload (the entries that are not the
// transport's own "google."/"gcm." keys, "from", "collapse_key" or "message_type").
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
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
}
