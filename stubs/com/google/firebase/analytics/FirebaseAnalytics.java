// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (served only as an AAR, and a
// tracking service): one instance per application that keeps the logged events and user properties in memory, where a
// test can read them (getLoggedEvents(), getUserProperties()); nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;

  private final List<Event> loggedEvents = new ArrayList<>();
  private final Map<String, String> userProperties = new LinkedHashMap<>();
  private boolean collectionEnabled = true;

  private final Context application;

  private FirebaseAnalytics(Context application) {
    this.application = application;
  }

  /** One instance per application. */
  public static synchronized FirebaseAnalytics getInstance(Context context) {
    Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    if (instance == null || instance.application != application) {
      instance = new FirebaseAnalytics(application);
    }
    return instance;
  }

  /** Records the event (name and a copy of its parameters) while collection is enabled. */
  public synchronized void logEvent(String name, Bundle params) {
    if (collectionEnabled) {
      loggedEvents.add(new Event(name, params == null ? null : new Bundle(params)));
    }
  }

  /** Sets a user property; a null value removes it. */
  public synchronized void setUserProperty(String name, String value) {
    if (value == null) {
      userProperties.remove(name);
    } else {
      userProperties.put(name, value);
    }
  }

  public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
    collectionEnabled = enabled;
  }

  public synchronized List<Event> getLoggedEvents() {
    return Collections.unmodifiableList(new ArrayList<>(loggedEvents));
  }

  public synchronized Map<String, String> getUserProperties() {
    return Collections.unmodifiableMap(new LinkedHashMap<>(userProperties));
  }

  /** One logged event: its name and parameters. */
  public static final class Event {
    public final String name;
    public final Bundle params;

    Event(String name, Bundle params) {
      this.name = name;
      this.params = params;
    }
  }
}
