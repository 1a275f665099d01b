/*
 * Robolectric tests drive MainActivity and the screens it opens: the bottom navigation between
 * sections, the menu entries, the My animals empty state with its login round trip, animal rows
 * that take camera photos, the insurance detail screen and the web view that carries the session
 * cookie. Each test builds a fresh activity with Robolectric.buildActivity(...).setup(). It then
 * clicks views and reads which fragment sits in nav_fragment_container or which intent the shadow
 * activity recorded. Sign-in, loaded animals and stored preferences are arranged through
 * TestPortal before the activity is built, because the screens read them while they start.
 */
package se.beltavel.beltavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import animals.AnimalsEmptyStateFragment;
import animals.AnimalsFragment;

import app.bravizo.BraviZoFragment;
import app.preferences.AnimalPreferenceFragment;

import explore.ExploreFragment;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.TestPortal;
import se.beltavel.beltavel.main.insurance.InsuranceDetailActivity;
import se.beltavel.beltavel.main.login.LoginActivity;
import se.beltavel.beltavel.main.sidemenu.ProfileActivity;
import se.beltavel.beltavel.models.Animal;
import se.lf.mobile.aurora.display.LFRowWithSwitch;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The showMyAnimals flag is static, so a true value left by an earlier test would carry over.
     * Clearing it here lets every test start on the explore section, which the first test checks
     * before anything else.
     */
    @Before
    public void startOnExplore() {
        MainActivity.Companion.setShowMyAnimals(false);
    }

    /**
     * Reads whichever fragment is committed in the navigation container; findFragmentById gives
     * null while none is there.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_fragment_container);
    }

    /**
     * Pops the next recorded start, so two calls in a row see two different starts. If nothing was
     * started, the intent is null and getComponent() throws.
     */
    private static Intent started(Activity activity, Class<?> target) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void mainSwitchesSectionsAndReachesTheMenuScreens() {
        // The returned context is dropped; the call is made only for its effect on the test setup.
        TestPortal.context();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(shown(activity) instanceof ExploreFragment);
        activity.findViewById(R.id.navHelp).performClick();
        assertTrue(shown(activity) instanceof BraviZoFragment);

        // Setting the flag alone changes nothing on screen. Pausing and resuming the same
        // controller lets MainActivity read the flag on resume and switch to My animals.
        MainActivity.Companion.setShowMyAnimals(true);
        controller.pause().resume();
        assertTrue(shown(activity) instanceof AnimalsEmptyStateFragment);
        assertFalse(shown(activity).getArguments().getBoolean("isCustomer"));

        // Menu items are clicked through the shadow, so no options menu has to be opened first.
        // Profile starts another activity, while content preferences adds a fragment tagged
        // preferences to this one.
        shadowOf(activity).clickMenuItem(R.id.menuProfile);
        started(activity, ProfileActivity.class);
        shadowOf(activity).clickMenuItem(R.id.menuContentPreferences);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("preferences") instanceof AnimalPreferenceFragment);
    }

    @Test
    public void emptyStateLogsInThenShowsTheAnimalsOrTellsOfTheCancel() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navMyAnimals).performClick();
        activity.findViewById(R.id.emptyStateBtn).performClick();
        // Login is started for a result, so the test can later hand a result back to this same
        // intent.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // A cancelled login leaves the empty state in place and only shows the generic error
        // snackbar.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.error_unexpected), TestPortal.snackbarText(activity));
        activity.findViewById(R.id.emptyStateBtn).performClick();
        // The sign-in happens before the OK result arrives, so the screen finds a session when the
        // result comes in and switches to the animals list.
        TestPortal.signIn("1001");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(shown(activity) instanceof AnimalsFragment);
    }

    @Test
    public void customerWithoutAnimalsGetsTheCookiePolicy() throws Exception {
        // This customer is signed in before the activity starts. For them the empty-state button
        // opens a web page whose url ends in cookies, not the login screen.
        TestPortal.signIn("1002");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navMyAnimals).performClick();
        activity.findViewById(R.id.emptyStateBtn).performClick();
        assertTrue(started(activity, WebViewActivity.class).getStringExtra("url").endsWith("cookies"));
    }

    /** Signs in the customer with two animals and opens My animals once both rows show. */
    private static MainActivity showMyAnimals() throws Exception {
        TestPortal.signIn("1001");
        TestPortal.loadAnimals();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navMyAnimals).performClick();
        RecyclerView list = activity.findViewById(R.id.animalsList);
        // The wait covers three asynchronous steps: the adapter being set, both animals being
        // bound, and row 1's photo being a decoded bitmap. Without it, callers would read rows or
        // photo widths that don't exist yet.
        TestPortal.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && photoWidth(list, 1) > 0);
        return activity;
    }

    @Test
    public void myAnimalsListsTheAnimalsAndOpensTheirInsurance() throws Exception {
        MainActivity activity = showMyAnimals();
        ((RecyclerView) activity.findViewById(R.id.animalsList)).getChildAt(0).performClick();
        // The row click hands the animal over as a parcelable extra, and its name shows which row
        // was row 0.
        Animal animal = started(activity, InsuranceDetailActivity.class).getParcelableExtra("animal");
        assertEquals("Doris", animal.getName());
    }

    /**
     * Forces a measure and a 1000 by 2000 layout so the rows become children of the list. It
     * returns the bitmap width of the row's photo, or 0 while the drawable is not a
     * BitmapDrawable. Example: after takePhoto writes its 5 by 3 picture and the row shows it, the
     * result is 5.
     */
    private static int photoWidth(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        Drawable photo = ((ImageView) list.getChildAt(row).findViewById(R.id.animalImage)).getDrawable();
        return photo instanceof BitmapDrawable ? ((BitmapDrawable) photo).getBitmap().getWidth() : 0;
    }

    /** Taps the row's photo and answers the camera that starts, having written a picture or not. */
    private static void takePhoto(MainActivity activity, RecyclerView list, int row, int result, boolean written) throws Exception {
        list.getChildAt(row).findViewById(R.id.animalImage).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test writes the picture itself to the path of the EXTRA_OUTPUT uri, as a camera
        // would. A later width of 5 therefore proves that this very file reached the row.
        if (written) {
            try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
                Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        shadowOf(activity).receiveResult(camera, result, null);
    }

    @Test
    public void aTapOnAnAnimalsPhotoTakesANewOneForThatRowOnly() throws Exception {
        MainActivity activity = showMyAnimals();
        RecyclerView list = activity.findViewById(R.id.animalsList);
        // The width row 1 shows before any photo is taken. Later checks compare against it to
        // prove the photo did not change.
        int placeholder = photoWidth(list, 1);

        // A cancel with a file written and an OK with no file must both leave the photo as it was.
        // The second case must also end in the error snackbar.
        takePhoto(activity, list, 1, Activity.RESULT_CANCELED, true);
        takePhoto(activity, list, 1, Activity.RESULT_OK, false);
        TestPortal.idleUntil(() -> TestPortal.snackbarText(activity) != null);
        assertEquals(activity.getString(R.string.error_unexpected), TestPortal.snackbarText(activity));
        assertEquals(placeholder, photoWidth(list, 1));

        // Only an OK result with a file written replaces row 1's photo, and row 0 keeps its old
        // width, so the new picture belongs to the tapped row alone.
        takePhoto(activity, list, 1, Activity.RESULT_OK, true);
        TestPortal.idleUntil(() -> photoWidth(list, 1) == 5);
        assertEquals(placeholder, photoWidth(list, 0));
        // Tapping My animals again builds a new list. Seeing the new photo there shows that it was
        // stored, not just set on the old view.
        activity.findViewById(R.id.navMyAnimals).performClick();
        RecyclerView reloaded = activity.findViewById(R.id.animalsList);
        TestPortal.idleUntil(() -> reloaded.getAdapter() != null && photoWidth(reloaded, 1) == 5);
    }

    @Test
    public void insuranceShowsErrandsAndOpensItsPagesOnceWithTheSession() throws Exception {
        TestPortal.signIn("1001");
        List<Animal> animals = TestPortal.loadAnimals();
        // With no stored session cookie, the insurance screen starts login with request code 111
        // as soon as it is set up.
        TestPortal.preferences().setSessionCookie(null);
        InsuranceDetailActivity doris = Robolectric.buildActivity(InsuranceDetailActivity.class,
                new Intent().putExtra("animal", animals.get(0))).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(doris).getNextStartedActivityForResult();
        assertEquals(111, login.requestCode);

        // Signing in again before the OK result gives the screen a session to load errands with.
        // The errand row's badge then turns visible.
        TestPortal.signIn("1001");
        shadowOf(doris).receiveResult(login.intent, Activity.RESULT_OK, null);
        View badge = doris.findViewById(R.id.errandBtn).findViewById(R.id.rowBadge);
        TestPortal.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        doris.findViewById(R.id.paymentsBtn).performClick();
        TestPortal.idleUntil(() -> shadowOf(doris).peekNextStartedActivity() != null);
        int pages = 0;
        // Every started intent is drained, and starts of other activities are skipped. Exactly one
        // web view must open for payments, and it must ask for the session.
        for (Intent next; (next = shadowOf(doris).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(WebViewActivity.class.getName())) {
                pages++;
                assertTrue(next.getBooleanExtra("session_required", false));
            }
        }
        assertEquals(1, pages);

        InsuranceDetailActivity misse = Robolectric.buildActivity(InsuranceDetailActivity.class,
                new Intent().putExtra("animal", animals.get(1))).setup().get();
        TestPortal.idleUntil(() -> true);
        assertEquals(View.GONE, misse.findViewById(R.id.errandBtn).findViewById(R.id.rowBadge).getVisibility());
    }

    @Test
    public void webViewLoadsTheUrlWithTheStoredSession() throws Exception {
        TestPortal.signIn("1001");
        // The cookie lookup below uses this same url, so the session cookie must be set for the
        // base url's domain.
        String url = TestPortal.context().getString(R.string.prod_base_url) + "/public/insurances/5001";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", url).putExtra("session_required", true)).setup().get();

        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains(TestPortal.preferences().getSessionCookie()));
    }

    @Test
    public void contentPreferencesOfferTheCountrysTypesSaveTheChoiceAndRefreshTheFeed() {
        // Cat is stored as the only chosen type before the activity starts, so the sheet opens
        // with the cat switch already on.
        TestPortal.preferences().setContentTypeList(Collections.singletonList("cat"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menuContentPreferences);
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("preferences").getView();
        LFRowWithSwitch cat = sheet.findViewById(R.id.animalPrefCatRow);
        View continueButton = sheet.findViewById(R.id.animalPrefContinueBtn);
        assertTrue(cat.getSwitchView().isChecked());

        cat.setIsChecked(false);
        // With no type chosen, continue is disabled; turning on dog enables it again before the
        // click.
        assertFalse(continueButton.isEnabled());
        ((LFRowWithSwitch) sheet.findViewById(R.id.animalPrefDogRow)).setIsChecked(true);
        continueButton.performClick();

        // Continuing saves the new single choice and removes the sheet. The feed refresh that
        // follows ends with a registration id in preferences, which the last line waits for.
        assertEquals(Collections.singletonList("dog"), TestPortal.preferences().getContentTypeList());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("preferences"));
        TestPortal.idleUntil(() -> TestPortal.preferences().getRegistrationId() != null);
    }
}
