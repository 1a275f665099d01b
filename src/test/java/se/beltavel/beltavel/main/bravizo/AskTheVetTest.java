/*
 * Robolectric tests cover AskTheVetActivity: a tab per offered animal type, a pager page per tab
 * holding a question tree, and a search fragment that takes the place of tabs and pager. Every
 * test starts from a Swedish market with dog, cat and small animals chosen, and builds the
 * activity in start. Pager pages are found by the tag FragmentPagerAdapter gives them:
 * android:switcher:, the pager id and the page index. Opened questions start ArticleActivity with
 * the question id in articleId, and search results arrive page by page as the list scrolls.
 */
package se.beltavel.beltavel.main.bravizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.TestPortal;
import se.beltavel.beltavel.main.bravizo.askthevet.AskTheVetActivity;
import se.beltavel.beltavel.main.mediacontent.ArticleActivity;
import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.utils.ui.BeltavelSearchBar;

/** Ask the vet: a tab per animal type with its question tree, and the search for that type. */
@RunWith(RobolectricTestRunner.class)
public class AskTheVetTest {
    private final Application app = TestPortal.context();
    /**
     * Rebuilt before each test, so a search opened in one test does not carry into the next.
     */
    private AskTheVetActivity activity;

    @Before
    public void start() {
        AnimalHelpTest.market(app, "sv", "[\"dog\",\"cat\",\"smallanimal\"]");
        activity = Robolectric.buildActivity(AskTheVetActivity.class).setup().get();
    }

    /**
     * Collects the text of each row now attached to the list; a textId of 0 means the row itself
     * is the TextView, as with the tabs. Only laid-out children are read, so rows scrolled out of
     * view are left out.
     */
    private static List<String> rows(RecyclerView list, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) (textId == 0 ? row : row.findViewById(textId))).getText().toString());
        }
        return rows;
    }

    /**
     * Pops the next start, so each call uses up one start and must follow the click that opened
     * the article.
     */
    private String openedArticle() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("articleId");
    }

    /** Opens the dog tab's search and returns its fragment. */
    private Fragment openDogSearch() {
        ViewPager pager = activity.findViewById(R.id.animalTypePager);
        // Page index 0 is the dog page, since dog is the first tab.
        View dogPage = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0").getView();
        RecyclerView tree = dogPage.findViewById(R.id.askTheVetContentList);
        // The tree fills asynchronously; the page is used only once it has rows.
        TestPortal.idleUntil(() -> tree.getChildCount() > 0);
        dogPage.findViewById(R.id.askTheVetSearchField).performClick();
        // The search fragment comes in through a fragment transaction, so the looper must run
        // before the tag lookup can find it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("searchFragment");
    }

    @Test
    public void eachTypeShowsItsQuestionTreeAndLeadsToItsSearch() throws Exception {
        RecyclerView tabs = activity.findViewById(R.id.animalTypeTabs);
        ViewPager pager = activity.findViewById(R.id.animalTypePager);
        // Small animals are not offered in Sweden.
        assertEquals(List.of("Dog", "Cat"), rows(tabs, 0));
        assertTrue(TestPortal.loggedEvents().contains("ask_the_vet"));

        RecyclerView tree = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0")
                .getView().findViewById(R.id.askTheVetContentList);
        TestPortal.idleUntil(() -> tree.getChildCount() == 2);
        assertEquals(List.of("Skador", "Mage"), rows(tree, R.id.rowButtonTitle));
        // A category holding one question opens that question.
        tree.getChildAt(1).performClick();
        assertEquals("q6", openedArticle());
        // A category with more than one question shows its questions in the same list instead of
        // starting an article.
        tree.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Skuren tass", "Bett"), rows(tree, R.id.rowButtonTitle));
        tree.getChildAt(0).performClick();
        assertEquals("q4", openedArticle());

        Fragment search = openDogSearch();
        // The search gets the tab's animal type as its chosenAnimalType argument.
        assertEquals(AnimalType.DOG, search.getArguments().getParcelable("chosenAnimalType"));
        assertTrue(search.getView().isShown());
        // While searching, the tabs and pager are hidden and the soft keyboard is shown.
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(View.GONE, pager.getVisibility());
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // Back closes the search rather than the activity. It removes the fragment, brings back
        // the tabs and pager, hides the search container and dismisses the keyboard.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("searchFragment"));
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.searchFragmentContainer).getVisibility());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void searchShowsPagesUntilTheLastAndOpensAResult() throws Exception {
        View view = openDogSearch().getView();
        BeltavelSearchBar bar = view.findViewById(R.id.beltavelSearchBar);
        RecyclerView results = view.findViewById(R.id.askTheVetSearchResult);
        Bundle tracked = null;
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.getInstance(app).getLoggedEvents()) {
            // A later matching event overwrites an earlier one, so the check reads the most recent
            // search event.
            if (event.name.equals("ask_the_vet_search")) tracked = event.params;
        }
        assertEquals("dog", tracked.getString("animal_type"));

        bar.getContent().setText("hunden");
        bar.getSearch().performClick();
        // Five dog questions mention "hunden", in pages of two: a page loads whenever the list's end comes into view.
        TestPortal.idleUntil(() -> results.getAdapter().getItemCount() == 4);
        assertEquals("Hunden slickar tassen", ((TextView) results.getChildAt(0).findViewById(R.id.titleText)).getText().toString());
        // Scrolling brings the end into view again and loads the last page, which holds only the
        // fifth result.
        results.scrollBy(0, 2000);
        TestPortal.idleUntil(() -> results.getAdapter().getItemCount() == 5);
        // With all five loaded, scrolling past the end and back must not ask for more. The loop
        // gives any such request about 200 ms to land before the count and the progress bar are
        // checked.
        results.scrollBy(0, 2000);
        results.scrollBy(0, -2000);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, results.getAdapter().getItemCount());
        assertEquals(View.GONE, view.findViewById(R.id.searchProgressBar).getVisibility());
        results.getChildAt(0).performClick();
        assertEquals("q1", openedArticle());

        bar.getContent().setText("giraff");
        // The keyboard's search action starts a search just like the search button.
        bar.getContent().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match empties the list, hides it and shows the no-matches label.
        TestPortal.idleUntil(() -> view.findViewById(R.id.searchNoMatchesLabel).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.GONE, results.getVisibility());
    }
}
