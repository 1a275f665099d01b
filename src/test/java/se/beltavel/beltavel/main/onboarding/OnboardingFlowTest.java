/*
 * Follows the onboarding path a first-time user takes. The launcher intent opens ProxyActivity,
 * which leads to OnboardingVideoActivity and then OnboardingLoginActivity with its country pick
 * and customer choice. From there the user goes to OnboardingLocationActivity and on to
 * OnboardingAnimalsActivity or OnboardingContentActivity, the last of which ends onboarding by
 * opening MainActivity as a new task. Each test builds one screen with Robolectric, reads the next
 * started screen through next, and reads location consent back as a Firebase Analytics user
 * property through consent. The country test traps System.exit with a temporary SecurityManager so
 * the app's restart can be checked without ending the test JVM.
 */
package se.beltavel.beltavel.main.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static se.beltavel.beltavel.TestPortal.snackbarText;
import static se.beltavel.beltavel.main.onboarding.CustomerLoginTest.assertMainAsNewTask;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.VideoView;

import app.config.Country;
import app.locale.LocaleManager;
import app.preferences.SettingsViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.Permission;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.TestPortal;
import se.beltavel.beltavel.main.MainActivity;
import se.beltavel.beltavel.main.login.LoginActivity;
import se.beltavel.beltavel.main.onboarding.getanimals.OnboardingAnimalsActivity;
import se.beltavel.beltavel.main.outside.ProxyActivity;

/** The user's start and the onboarding screens, each from its real start through the app's component. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingFlowTest {
    private final Application app = TestPortal.context();

    /**
     * Consumes the next started intent and returns its class name. If nothing was started,
     * getComponent is called on null and throws.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String consent() {
        // Returns null while the location_consent property has never been set, and "true" or
        // "false" once a choice was recorded.
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getUserProperties().get("location_consent");
    }

    @Test
    public void launcherOpensOnboardingUntilItIsDoneThenMain() {
        // The intent comes from the manifest's launcher entry, so this checks that ProxyActivity
        // is what a real launch opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, launch).setup().get();
        assertEquals(OnboardingVideoActivity.class.getName(), next(proxy));
        assertTrue(proxy.isFinishing());

        // With the onboarding flag cleared through the proxy's own preferences, the same launch
        // intent goes to MainActivity instead.
        proxy.appPreferences.setShowOnboarding(false);
        ProxyActivity again = Robolectric.buildActivity(ProxyActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), next(again));
    }

    @Test
    public void videoScreenTracksSplashLoopsTheVideoAndGetsStarted() {
        OnboardingVideoActivity video = Robolectric.buildActivity(OnboardingVideoActivity.class).setup().get();
        // The splash_screen event is logged as soon as the video screen is created.
        assertTrue(TestPortal.loggedEvents().contains("splash_screen"));
        VideoView videoView = video.findViewById(R.id.videoView);
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.onboarding_video, shadowOf(videoView).getVideoURIString());
        video.findViewById(R.id.onboardingGetStartedBtn).performClick();
        assertEquals(OnboardingLoginActivity.class.getName(), next(video));
        assertTrue(video.isFinishing());
    }

    /** Thrown instead of ending the JVM when the app calls System.exit. */
    private static final class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }

    @Test
    public void pickingACountrySetsTheLocaleAndRestartsTheApp() {
        OnboardingLoginActivity welcome = Robolectric.buildActivity(OnboardingLoginActivity.class).setup().get();
        // The flag image must be created from the flag resource of the country LocaleManager has
        // currently selected.
        Country current = LocaleManager.Companion.getSelectedCountry();
        ImageView flag = welcome.findViewById(R.id.selectedCountryFlag);
        assertEquals(current.getFlagResId(), shadowOf(flag.getDrawable()).getCreatedFromResId());

        welcome.findViewById(R.id.selectCountryBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Country[] countries = Country.values();
        CharSequence[] names = shadowOf(dialog).getItems();
        // The dialog lists every Country in declaration order, labelled by getNameResId, so item
        // index i is countries[i] and an ordinal can be used as the index to click.
        assertEquals(countries.length, names.length);
        for (int i = 0; i < countries.length; i++) {
            assertEquals(app.getString(countries[i].getNameResId()), names[i].toString());
        }
        // Picks a country different from the current one so the pick changes something. It is
        // NORWAY unless NORWAY is already selected, in which case it is DENMARK.
        int picked = current == Country.NORWAY ? Country.DENMARK.ordinal() : Country.NORWAY.ordinal();

        SecurityManager previous = System.getSecurityManager();
        // Both checkPermission overrides are left empty so every other permission check passes
        // while the manager is installed. Only checkExit is changed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }
        });
        try {
            // clickOnItem runs the app's handler synchronously. The handler must end in
            // System.exit, which surfaces here as ExitTrapped, so fail is reached only if the
            // handler returns normally.
            shadowOf(dialog).clickOnItem(picked);
            fail("the app was not restarted");
        } catch (ExitTrapped exit) {
            assertEquals(0, exit.status);
        } finally {
            // The previous manager is restored even if an assertion fails, so later tests and the
            // JVM's own exit are not trapped.
            System.setSecurityManager(previous);
        }
        assertEquals(countries[picked], LocaleManager.Companion.getSelectedCountry());
        // The default Locale's language must match the language tag of the picked country.
        assertEquals(countries[picked].getLanguageTag(), Locale.getDefault().getLanguage());
        // The restart goes back to ProxyActivity with CLEAR_TASK and NEW_TASK both set.
        Intent restart = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ProxyActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(flags, restart.getFlags() & flags);
    }

    @Test
    public void customerLogsInFirstOthersGoStraightToLocation() {
        OnboardingLoginActivity welcome = Robolectric.buildActivity(OnboardingLoginActivity.class).setup().get();
        welcome.findViewById(R.id.isCustomerButton).performClick();
        IntentForResult toLogin = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        assertEquals(111, toLogin.requestCode);
        // Clearing the queue means the null check below sees only what the cancelled result
        // starts.
        shadowOf(welcome).clearNextStartedActivities();

        // A cancelled login shows error_unexpected and starts nothing.
        shadowOf(welcome).receiveResult(toLogin.intent, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.error_unexpected), snackbarText(welcome));
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // A successful login moves on to the location screen. A user who is not a customer reaches
        // the same screen without logging in.
        shadowOf(welcome).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        assertEquals(OnboardingLocationActivity.class.getName(), next(welcome));
        welcome.findViewById(R.id.isNotCustomerButton).performClick();
        assertEquals(OnboardingLocationActivity.class.getName(), next(welcome));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void locationConsentOnlyOnGrantAndTheDisclaimerShowsItsAlert() {
        OnboardingLocationActivity location = Robolectric.buildActivity(OnboardingLocationActivity.class).setup().get();
        // The disclaimer opens an alert with the disclaimer text and an OK button, and logs
        // onboarding_read_more.
        location.findViewById(R.id.disclaimerButton).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.onboarding_location_permission_disclaimer), shadowOf(alert).getMessage().toString());
        assertEquals(app.getString(android.R.string.ok), alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertTrue(TestPortal.loggedEvents().contains("onboarding_read_more"));

        location.findViewById(R.id.acceptButton).performClick();
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        // The framework FragmentManager, which is deprecated and hence the SuppressWarnings, holds
        // the permission request under this tag. The denial is delivered to it by hand.
        location.getFragmentManager().findFragmentByTag("permissions.PermissionRequest")
                .onRequestPermissionsResult(42, fine, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(location).clearNextStartedActivities();
        assertNull(shadowOf(location).getNextStartedActivity());
        // A denial through the system dialog records no consent property, and the property stays
        // null.
        assertNull(consent());

        // Once the permission is granted, accepting records "true" and opens
        // OnboardingContentActivity.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location.findViewById(R.id.acceptButton).performClick();
        assertEquals("true", consent());
        assertEquals(OnboardingContentActivity.class.getName(), next(location));
    }

    @Test
    public void denyingRecordsNoConsentAndACustomerWithAnimalsGoesToThem() throws Exception {
        // Customer 1001 has animals, so denying records "false" and leads to
        // OnboardingAnimalsActivity instead of the content screen.
        CustomerLoginTest.logIn("1001");
        OnboardingLocationActivity location = Robolectric.buildActivity(OnboardingLocationActivity.class).setup().get();
        location.findViewById(R.id.denyButton).performClick();
        assertEquals("false", consent());
        assertEquals(OnboardingAnimalsActivity.class.getName(), next(location));
    }

    @Test
    public void contentSwitchesFollowTheCountryAndChoosingEndsOnboarding() {
        OnboardingContentActivity content = Robolectric.buildActivity(OnboardingContentActivity.class).setup().get();
        int[] switches = {R.id.dogSwitch, R.id.catSwitch, R.id.horseSwitch, R.id.smallAnimalSwitch};
        // Each switch is checked exactly when it is shown, so switches hidden for the current
        // country start unchecked.
        for (int id : switches) {
            CompoundButton toggle = content.findViewById(id);
            assertTrue(toggle.isShown() == toggle.isChecked());
        }
        assertTrue(content.findViewById(R.id.smallAnimalSwitch).isShown());
        for (int id : switches) {
            ((CompoundButton) content.findViewById(id)).setChecked(false);
        }
        // With every switch off the choose button is disabled, and turning on any one of them,
        // here cat, enables it.
        assertFalse(content.findViewById(R.id.onboardingChooseContentBtn).isEnabled());
        ((CompoundButton) content.findViewById(R.id.catSwitch)).setChecked(true);
        assertTrue(content.findViewById(R.id.onboardingChooseContentBtn).isEnabled());

        content.findViewById(R.id.onboardingChooseContentBtn).performClick();
        SettingsViewModel settings = content.settingsViewModel;
        // The choice is stored as a list of names, so cat alone gives ["cat"]. Choosing also
        // clears the onboarding flag and opens MainActivity as a new task.
        assertEquals(List.of("cat"), SettingsViewModel.getUserDataStore(settings).getContentTypeList());
        assertFalse(SettingsViewModel.getUserDataStore(settings).getShowOnboarding());
        assertMainAsNewTask(shadowOf(content).getNextStartedActivity());

        // A screen built after Denmark is picked hides the small-animal switch that the default
        // country showed.
        settings.onCountryPicked(Country.DENMARK);
        OnboardingContentActivity danish = Robolectric.buildActivity(OnboardingContentActivity.class).setup().get();
        assertFalse(danish.findViewById(R.id.smallAnimalSwitch).isShown());
    }
}
