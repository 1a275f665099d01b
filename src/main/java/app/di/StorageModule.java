/*
 * Builds Context-backed services for injection, and every method constructs a new object, so any
 * sharing must come from how the providers are scoped. Several methods call each other.
 * provideUserDataStore uses provideLocaleManager, provideAuthenticationManager and
 * provideSessionRepository use provideUserDataStore, and provideSessionRepository also uses
 * provideAnalytics. Those nested objects are separate from what the matching providers return.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import analytics.Analytics;
import login.AuthenticationManager;
import app.data.ImageLoaderFactory;
import app.locale.LocaleManager;
import app.prefs.AppPreferences;
import app.prefs.FileStore;
import app.session.SessionRepository;
import app.strings.StringProvider;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;
import ui.ImageHelper;
import ui.SnackbarHelper;

public final class StorageModule {
  /**
   * This Context is the only state, and every object built here receives it or something derived
   * from it.
   */
  private final Context context;

  public StorageModule(Context context) {
    super();
    this.context = context;
  }

  public final ImageLoaderFactory provideImageLoaderFactory() {
    return new ImageLoaderFactory(this.context);
  }

  public final Analytics provideAnalytics() {
    // FirebaseAnalytics.getInstance returns one shared instance per process. Only the Analytics
    // wrapper is new on each call.
    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this.context);
    // Kotlin null check on the platform result, so a null instance throws before any Analytics is
    // created.
    Intrinsics.checkNotNullExpressionValue(instance, "getInstance(context)");
    return new Analytics(instance);
  }

  public final AuthenticationManager provideAuthenticationManager() {
    return new AuthenticationManager(provideUserDataStore());
  }

  public final SessionRepository provideSessionRepository() {
    // This repository gets its own preferences and Analytics too, built inline rather than taken
    // from the providers.
    return new SessionRepository(provideUserDataStore(), this.context, provideAnalytics());
  }

  public final FileStore provideFileStore() {
    return new FileStore(this.context);
  }

  public final ImageHelper provideImageLoader() {
    return new ImageHelper(this.context);
  }

  public final LocaleManager provideLocaleManager() {
    return new LocaleManager(this.context);
  }

  public final SnackbarHelper provideSnackbarHelper() {
    return new SnackbarHelper(this.context);
  }

  public final StringProvider provideStringProvider() {
    return new StringProvider(this.context);
  }

  public final AppPreferences provideUserDataStore() {
    // Opens a private SharedPreferences file with a fixed name. Android returns one
    // SharedPreferences object per name within a process, so every AppPreferences built here reads
    // and writes the same stored data.
    SharedPreferences sharedPreferences = this.context.getSharedPreferences("beltavel_user", Context.MODE_PRIVATE);
    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…r\", Context.MODE_PRIVATE)");
    return new AppPreferences(sharedPreferences, provideLocaleManager());
  }
}
