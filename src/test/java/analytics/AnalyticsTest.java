/*
 * Checks how trackEvent$default reads its mask: a set bit leaves that argument at its default, and
 * the value passed in its place is not used. Events are read back from the test FirebaseAnalytics,
 * newest last.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
    private final Analytics analytics = new Analytics(firebase);

    /**
     * Returns the parameters of the most recent event after asserting its name; with nothing
     * logged, get fails on index -1.
     */
    private Bundle lastParams(String expectedName) {
        List<FirebaseAnalytics.Event> events = firebase.getLoggedEvents();
        FirebaseAnalytics.Event last = events.get(events.size() - 1);
        assertEquals(expectedName, last.name);
        return last.params;
    }

    /**
     * The bits count from the first argument: 12 is 4 + 8, the bits of the label and animal type,
     * and 2 is the bit of the screen.
     */
    @Test
    public void defaultMaskDropsOnlyTheDefaultedArguments() {
        // mask 12: screen given, label and animal type defaulted (the values passed are ignored)
        Analytics.trackEvent$default(analytics, Analytics.AnalyticsEvent.LOGIN, Analytics.AnalyticsScreen.MY_ANIMALS,
                "ignored", "ignored", 12, null);
        Bundle params = lastParams("login");
        assertEquals("my_animals", params.getString("screen"));
        assertFalse(params.containsKey("label"));
        assertFalse(params.containsKey("animal_type"));

        // mask 2: screen defaulted, label and animal type given
        Analytics.trackEvent$default(analytics, Analytics.AnalyticsEvent.VIDEO, Analytics.AnalyticsScreen.MENU,
                "https://example.org/v", "dog", 2, null);
        params = lastParams("video");
        assertFalse(params.containsKey("screen"));
        assertEquals("https://example.org/v", params.getString("label"));
        assertEquals("dog", params.getString("animal_type"));
    }
}
