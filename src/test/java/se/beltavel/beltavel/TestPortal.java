package se.beltavel.beltavel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.animal.AnimalRepository;
import app.config.ApiUrls;
import app.data.ContactDetailsRepository;
import app.locale.LocaleManager;
import app.prefs.AppPreferences;
import app.strings.StringProvider;

import backend.BackendServer;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import login.AnimalsUseCase;
import login.AuthRepository;
import login.AuthenticationManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

/**
 * Plays the user's and the portal's part in tests: the backend stand-in, signing in on its page as
 * LoginActivity hands the cookies on, and waiting for work the app posts to the main thread.
 */
public final class TestPortal {

    private TestPortal() {
    }

    public static Application context() {
        Application context = RuntimeEnvironment.getApplication();
        BackendServer.start(context.getString(R.string.prod_base_url));
        return context;
    }

    public static AppPreferences preferences() {
        Context context = context();
        return new AppPreferences(context.getSharedPreferences("beltavel_user", Context.MODE_PRIVATE), new LocaleManager(context));
    }

    public static void signIn(String customerNumber) throws Exception {
        Context context = context();
        AppPreferences prefs = preferences();
        ApiUrls urls = new ApiUrls(new StringProvider(context));
        AuthenticationManager auth = new AuthenticationManager(prefs);
        AnimalsUseCase useCase = new AnimalsUseCase(new AuthRepository(auth, urls, prefs),
                new AnimalRepository(auth, new ContactDetailsRepository(urls, context), prefs));
        if (!signIn(useCase, customerNumber)) {
            throw new IllegalStateException("no session for " + customerNumber);
        }
    }

    /** Signs in on the stand-in's sign-in page and hands its cookies on as LoginActivity does; false without a session. */
    public static boolean signIn(AnimalsUseCase useCase, String customerNumber) throws Exception {
        Request page = new Request.Builder().url(useCase.getLoginUrl() + "?customerNumber=" + customerNumber).build();
        try (Response response = new OkHttpClient().newCall(page).execute()) {
            String setCookie = response.header("Set-Cookie");
            return useCase.saveSession(setCookie == null ? "other=1" : "other=1; " + setCookie.split(";")[0]);
        }
    }

    /** Fetches the signed-in customer's animals as the app does after a login, which stores them. */
    public static java.util.List<se.beltavel.beltavel.models.Animal> loadAnimals() {
        Context context = context();
        AppPreferences prefs = preferences();
        return new AnimalRepository(new AuthenticationManager(prefs),
                new ContactDetailsRepository(new ApiUrls(new StringProvider(context)), context), prefs).getAnimals2().blockingFirst();
    }

    /** The names of the analytics events logged so far. */
    public static List<String> loggedEvents() {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents()) {
            names.add(event.name);
        }
        return names;
    }

    /** The text of the snackbar shown in the activity's content frame, or null. */
    public static String snackbarText(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView text = content.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Runs main-looper work until the condition holds (background requests post their results there). */
    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
