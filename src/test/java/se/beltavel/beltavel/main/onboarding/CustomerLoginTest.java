/*
 * Exercises LoginActivity and OnboardingAnimalsActivity with two customer numbers whose data
 * differ: 1001 has two animals and editable contact details, and 1002 has no animals and hidden
 * contact details. logIn is the shared entry point. It opens LoginActivity, signs in with an
 * OkHttp request to the page the WebView loaded, copies each returned Set-Cookie header into
 * CookieManager, and then fires onPageFinished so the activity stores the session and finishes.
 * OnboardingFlowTest reuses logIn and assertMainAsNewTask.
 */
package se.beltavel.beltavel.main.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.beltavel.beltavel.TestPortal.idleUntil;
import static se.beltavel.beltavel.TestPortal.snackbarText;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.preferences.SettingsViewModel;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.TestPortal;
import se.beltavel.beltavel.main.MainActivity;
import se.beltavel.beltavel.main.login.LoginActivity;
import se.beltavel.beltavel.main.onboarding.getanimals.OnboardingAnimalsActivity;
import se.lf.mobile.aurora.input.LFInputWithTitle;

/** Login on the portal's page and the customer's onboarding screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerLoginTest {
    /**
     * JUnit creates a new instance for each test, so this initializer runs, and
     * TestPortal.context() is called, before every test.
     */
    private final Application app = TestPortal.context();

    /**
     * Opens LoginActivity; the customer's part on the portal page (which does not render here) is
     * played by sending the sign-in to the stand-in and keeping its cookie, as the web view would;
     * the page-loaded callback then goes to the app's own client.
     */
    static LoginActivity logIn(String customerNumber) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView webView = login.findViewById(R.id.loginWebView);
        // The customer number is appended as the start of a query, so the loaded URL is taken to
        // carry no query of its own.
        String signedIn = shadowOf(webView).getLastLoadedUrl() + "?customerNumber=" + customerNumber;
        // try-with-resources closes the response and its body even when the status assertion
        // fails.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(signedIn).build()).execute()) {
            assertEquals(200, response.code());
            for (String cookie : response.headers("Set-Cookie")) {
                // Each cookie is stored under the same URL that is passed to onPageFinished, so
                // the activity can find it there.
                CookieManager.getInstance().setCookie(signedIn, cookie);
            }
        }
        // This is the callback the app's WebViewClient gets once the portal page has loaded. Here
        // it leads LoginActivity to save the session and set its result.
        webView.getWebViewClient().onPageFinished(webView, signedIn);
        // Waits on login.isFinishing(), so the session is stored before callers inspect it or
        // build the next screen.
        idleUntil(login::isFinishing);
        return login;
    }

    @Test
    public void loginStoresTheSessionAndReturnsOk() throws Exception {
        LoginActivity login = logIn("1001");
        WebView webView = login.findViewById(R.id.loginWebView);
        // The login WebView must have loaded prod_public_url followed by url_login.
        assertEquals(app.getString(R.string.prod_public_url) + app.getString(R.string.url_login), shadowOf(webView).getLastLoadedUrl());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.animalsUseCase.getSessionCookie().startsWith("BELTAVEL_SESSION="));
        assertTrue(login.animalsUseCase.hasAnimals());

        // A fresh LoginActivity that is backed out of without signing in finishes with
        // RESULT_CANCELED.
        LoginActivity backedOut = Robolectric.buildActivity(LoginActivity.class).setup().get();
        backedOut.onBackPressed();
        assertTrue(backedOut.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backedOut).getResultCode());
    }

    @Test
    public void animalsScreenAsksForLoginThenShowsAnimalsAndSavesContactDetails() throws Exception {
        OnboardingAnimalsActivity screen = Robolectric.buildActivity(OnboardingAnimalsActivity.class).setup().get();
        // With no session, the animals screen starts the login itself, for a result under request
        // code 111, the same code OnboardingLoginActivity uses.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        IntentForResult toLogin = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        assertEquals(111, toLogin.requestCode);

        logIn("1001");
        // logIn ran in a separate LoginActivity, so its RESULT_OK is handed back by hand with the
        // intent the screen had sent.
        shadowOf(screen).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        RecyclerView animals = screen.findViewById(R.id.animalsList);
        idleUntil(() -> animals.getAdapter() != null);
        assertEquals(2, animals.getAdapter().getItemCount());
        LFInputWithTitle email = screen.findViewById(R.id.emailInput);
        LFInputWithTitle phone = screen.findViewById(R.id.phoneNumberInput);
        assertTrue(email.getContentText().contains("@"));
        String storedPhone = phone.getContentText();
        assertFalse(storedPhone.isEmpty());

        // "070-12" fails validation: continuing shows error_invalid_input and the screen stays
        // open.
        phone.setContentText("070-12");
        screen.findViewById(R.id.continueBtn).performClick();
        idleUntil(() -> snackbarText(screen) != null);
        assertEquals(app.getString(R.string.error_invalid_input), snackbarText(screen));
        assertFalse(screen.isFinishing());

        // Restoring the stored number lets continue pass, which finishes the screen, opens
        // MainActivity as a new task and turns off the onboarding flag.
        phone.setContentText(storedPhone);
        screen.findViewById(R.id.continueBtn).performClick();
        idleUntil(screen::isFinishing);
        assertMainAsNewTask(shadowOf(screen).getNextStartedActivity());
        assertFalse(SettingsViewModel.getUserDataStore(screen.settingsViewModel).getShowOnboarding());
    }

    @Test
    public void customerWithoutAnimalsAndProtectedDetailsGoesStraightOn() throws Exception {
        // Customer 1002 is signed in before the screen is built, so no login request is made. The
        // screen shows onboarding_get_animal_missing and keeps the contact layout INVISIBLE rather
        // than GONE.
        logIn("1002");
        OnboardingAnimalsActivity screen = Robolectric.buildActivity(OnboardingAnimalsActivity.class).setup().get();
        TextView animalsText = screen.findViewById(R.id.getAnimalsText);
        idleUntil(() -> animalsText.getText().toString().equals(app.getString(R.string.onboarding_get_animal_missing)));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.contactDetailsLayout).getVisibility());
        // No wait follows this click, so the MainActivity intent must be started synchronously.
        screen.findViewById(R.id.continueBtn).performClick();
        assertMainAsNewTask(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    /**
     * Only the two task flags are masked, so other flags on the intent do not fail the check, but
     * both of these must be set.
     */
    static void assertMainAsNewTask(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(flags, intent.getFlags() & flags);
    }
}
