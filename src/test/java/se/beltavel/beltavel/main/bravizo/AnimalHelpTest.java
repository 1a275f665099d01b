package se.beltavel.beltavel.main.bravizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.locale.LocaleManager;
import backend.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.MainActivity;
import se.beltavel.beltavel.main.bravizo.askthevet.AskTheVetActivity;

/** The animal help section: its buttons in MainActivity and the FirstVet screen. */
@RunWith(RobolectricTestRunner.class)
public class AnimalHelpTest {
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        BackendServer.start(app.getString(R.string.prod_base_url));
    }

    /** The user's market and chosen content types, as onboarding stores them. */
    static void market(Context context, String languageTag, String contentTypes) {
        new LocaleManager(context).setLocale(languageTag);
        context.getSharedPreferences("beltavel_user", Context.MODE_PRIVATE).edit()
                .putString("contentTypeListKey", contentTypes).commit();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static List<String> loggedEvents(Context context) {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.getInstance(context).getLoggedEvents()) {
            names.add(event.name);
        }
        return names;
    }

    private View helpSection(String languageTag, String contentTypes) {
        market(app, languageTag, contentTypes);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navHelp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.nav_fragment_container);
    }

    private static String title(View button) {
        return ((TextView) button.findViewById(R.id.buttonTitle)).getText().toString();
    }

    @Test
    public void helpButtonsFollowTheMarketAndOpenTheirScreens() {
        View section = helpSection("sv", "[\"dog\",\"smallanimal\"]");
        View findClinic = section.findViewById(R.id.findClinicButton);
        View askTheVet = section.findViewById(R.id.askTheVetButton);
        assertEquals("Find a clinic", title(findClinic));
        assertEquals(View.VISIBLE, findClinic.getVisibility());
        assertEquals(View.GONE, section.findViewById(R.id.firstVetButton).getVisibility());
        assertEquals("Ask the vet", title(askTheVet));
        assertEquals(View.VISIBLE, askTheVet.getVisibility());

        findClinic.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FindClinicActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(loggedEvents(app).contains("find_clinic"));
        askTheVet.performClick();
        assertEquals(AskTheVetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void askTheVetNeedsAnAnimalTypeLeftAfterTheMarketsFilter() {
        // Sweden leaves out small animals, Finland cats.
        assertEquals(View.GONE, helpSection("sv", "[\"smallanimal\"]").findViewById(R.id.askTheVetButton).getVisibility());
        assertEquals(View.VISIBLE, helpSection("sv", "[\"cat\"]").findViewById(R.id.askTheVetButton).getVisibility());
        assertEquals(View.GONE, helpSection("fi", "[\"cat\"]").findViewById(R.id.askTheVetButton).getVisibility());
        assertEquals(View.VISIBLE, helpSection("fi", "[\"cat\",\"dog\"]").findViewById(R.id.askTheVetButton).getVisibility());
    }

    @Test
    public void firstVetTracksItsOpeningAndLeadsToMyAnimals() {
        market(app, "sv", "[\"dog\"]");
        MainActivity.Companion.setShowMyAnimals(false);
        Activity firstVet = Robolectric.buildActivity(FirstVetActivity.class).setup().get();
        assertEquals("FirstVet", firstVet.getTitle().toString());
        assertTrue(loggedEvents(app).contains("first_vet_info"));

        View myAnimals = firstVet.findViewById(R.id.myAnimalsBtn);
        assertNotNull(myAnimals);
        myAnimals.performClick();
        assertTrue(MainActivity.Companion.getShowMyAnimals());
        assertTrue(firstVet.isFinishing());
        // The flag is static: MainActivity's next onResume would use it up.
        MainActivity.Companion.setShowMyAnimals(false);
    }
}
