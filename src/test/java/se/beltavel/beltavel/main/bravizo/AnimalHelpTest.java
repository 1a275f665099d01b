/*
 * Robolectric tests cover the help section reached from MainActivity's bottom navigation, and the
 * separate vet information screen that leads back to My animals. The package-private market helper
 * writes the language through LocaleManager and the content types as a JSON array string in the
 * beltavel_user preferences. AskTheVetTest and FindClinicActivityTest call it too, so each of them
 * sets the market before building an activity. helpSection builds a new MainActivity on every
 * call, which lets one test compare several markets.
 */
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

import app.locale.LocaleManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.TestPortal;
import se.beltavel.beltavel.main.MainActivity;
import se.beltavel.beltavel.main.bravizo.askthevet.AskTheVetActivity;

/** The animal help section: its buttons in MainActivity and the FirstVet screen. */
@RunWith(RobolectricTestRunner.class)
public class AnimalHelpTest {
    /**
     * Started activities are read from this application's shadow, not from an activity's.
     */
    private final Application app = TestPortal.context();

    /** The user's market and chosen content types, as onboarding stores them. */
    static void market(Context context, String languageTag, String contentTypes) {
        new LocaleManager(context).setLocale(languageTag);
        // commit writes synchronously, so the content types are stored before the next activity
        // reads them.
        context.getSharedPreferences("beltavel_user", Context.MODE_PRIVATE).edit()
                .putString("contentTypeListKey", contentTypes).commit();
    }

    private View helpSection(String languageTag, String contentTypes) {
        market(app, languageTag, contentTypes);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navHelp).performClick();
        // Idling the main looper lets the help fragment finish its setup before its buttons are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the navigation container rather than the fragment, so callers look up the
        // section's buttons inside it.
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
        // In the Swedish market the clinic finder shows and the other vet button stays hidden.
        assertEquals(View.GONE, section.findViewById(R.id.firstVetButton).getVisibility());
        assertEquals("Ask the vet", title(askTheVet));
        assertEquals(View.VISIBLE, askTheVet.getVisibility());

        findClinic.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FindClinicActivity.class.getName(), started.getComponent().getClassName());
        // The clinic click is also logged as the find_clinic analytics event.
        assertTrue(TestPortal.loggedEvents().contains("find_clinic"));
        askTheVet.performClick();
        assertEquals(AskTheVetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void askTheVetNeedsAnAnimalTypeLeftAfterTheMarketsFilter() {
        // Sweden leaves out small animals, Finland cats.
        assertEquals(View.GONE, helpSection("sv", "[\"smallanimal\"]").findViewById(R.id.askTheVetButton).getVisibility());
        // Each call rewrites the market and builds a new MainActivity, so the four checks don't
        // share a screen.
        assertEquals(View.VISIBLE, helpSection("sv", "[\"cat\"]").findViewById(R.id.askTheVetButton).getVisibility());
        assertEquals(View.GONE, helpSection("fi", "[\"cat\"]").findViewById(R.id.askTheVetButton).getVisibility());
        assertEquals(View.VISIBLE, helpSection("fi", "[\"cat\",\"dog\"]").findViewById(R.id.askTheVetButton).getVisibility());
    }

    @Test
    public void firstVetTracksItsOpeningAndLeadsToMyAnimals() {
        market(app, "sv", "[\"dog\"]");
        // Cleared first, so the assertion further down can only pass if the button set the flag.
        MainActivity.Companion.setShowMyAnimals(false);
        Activity firstVet = Robolectric.buildActivity(FirstVetActivity.class).setup().get();
        // The title and the first_vet_info event come from starting the screen; no click is
        // needed.
        assertEquals("FirstVet", firstVet.getTitle().toString());
        assertTrue(TestPortal.loggedEvents().contains("first_vet_info"));

        View myAnimals = firstVet.findViewById(R.id.myAnimalsBtn);
        assertNotNull(myAnimals);
        myAnimals.performClick();
        assertTrue(MainActivity.Companion.getShowMyAnimals());
        // The button hands control back by finishing, which leaves MainActivity to read the flag.
        assertTrue(firstVet.isFinishing());
        // The flag is static: MainActivity's next onResume would use it up.
        MainActivity.Companion.setShowMyAnimals(false);
    }
}
