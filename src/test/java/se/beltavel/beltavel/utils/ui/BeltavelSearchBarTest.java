/*
 * Builds a BeltavelSearchBar directly in a bare Activity. It checks that the clear button is
 * visible only while the field holds non-blank text, that clearing empties the field, and that
 * both the search button and the keyboard search action reach listeners set by the caller.
 */
package se.beltavel.beltavel.utils.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeltavelSearchBarTest {

    @Test
    public void clearShowsOnlyForTextAndEmptiesTheFieldWhileSearchReachesTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BeltavelSearchBar bar = new BeltavelSearchBar(activity, null);
        // A one-element array lets both lambdas increment a shared count, since captured locals
        // must be effectively final.
        int[] searches = new int[1];
        bar.getSearch().setOnClickListener(v -> searches[0]++);
        bar.getContent().setOnEditorActionListener((v, actionId, event) -> {
            searches[0] += actionId == EditorInfo.IME_ACTION_SEARCH ? 1 : 0;
            return true;
        });

        // Text of spaces only keeps clear INVISIBLE. getInput returns the text untrimmed, so
        // "fever " keeps its space.
        bar.getContent().setText("   ");
        assertEquals(View.INVISIBLE, bar.getClear().getVisibility());
        bar.getContent().setText("fever ");
        assertEquals(View.VISIBLE, bar.getClear().getVisibility());
        assertEquals("fever ", bar.getInput());

        bar.getClear().performClick();
        assertEquals("", bar.getInput());
        assertEquals(View.INVISIBLE, bar.getClear().getVisibility());

        bar.getSearch().performClick();
        bar.getContent().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The button click counts one and the IME_ACTION_SEARCH editor action counts the second.
        assertTrue(searches[0] == 2);
    }
}
