/*
 * Checks that the app's one dependency graph injects two kinds of activity and a fragment. The
 * analytics object in both activities and in the fragment must be the same instance. The fragment
 * must also receive both view models and an image loader. The fragment goes into a plain
 * FragmentActivity, and the main looper is drained so the commit runs and the fragment is attached
 * before its fields are read.
 */
package se.beltavel.beltavel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import explore.ExploreFragment;
import se.beltavel.beltavel.main.bravizo.FirstVetActivity;
import se.beltavel.beltavel.main.onboarding.OnboardingVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {

    @Test
    public void theAppBuildsOneGraphThatInjectsEachKindOfActivityAndFragment() {
        assertTrue(TestPortal.context() instanceof App);

        OnboardingVideoActivity baseActivity = Robolectric.buildActivity(OnboardingVideoActivity.class).setup().get();
        FirstVetActivity appActivity = Robolectric.buildActivity(FirstVetActivity.class).setup().get();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExploreFragment baseFragment = new ExploreFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, baseFragment, "explore").commit();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(baseActivity.analytics);
        // assertSame demands one shared instance, not merely equal ones.
        assertSame(baseActivity.analytics, appActivity.analytics);
        assertSame(baseActivity.analytics, baseFragment.analytics);
        assertNotNull(baseFragment.contentViewModel);
        assertNotNull(baseFragment.settingsViewModel);
        // built by the graph; its constructor injects itself through App's component
        assertNotNull(baseFragment.imageLoader);
    }
}
