/*
 * Drives the explore tab under Robolectric. Each test stores a language tag in the locale
 * preferences, swaps RxJava's io scheduler for the trampoline so background loads run on the test
 * thread, opens the main activity and drains the main looper. It then inspects the explore
 * fragment's views. The Swedish feed must fill the related list and the image pager, and clicks
 * must start the podcast list, an article and a podcast. The Danish feed hides the blog and
 * podcast rows and shows one pager page. The RxJava hook is reset after each test.
 */
package explore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.TestPortal;
import se.beltavel.beltavel.main.MainActivity;
import se.beltavel.beltavel.main.aboutanimals.MediaActivity;
import se.beltavel.beltavel.main.mediacontent.ArticleActivity;
import se.beltavel.beltavel.main.mediacontent.PodcastActivity;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.models.MediaType;

/** The explore tab and its featured pages, against the backend stand-in (stubs/backend/data.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ExploreTest {
    /**
     * Kept so nextStarted can read the intents this activity started after a click.
     */
    private MainActivity host;

    /** Picks the country, then opens the main screen, which shows the explore tab first, and lets the feed load. */
    private ExploreFragment showFeed(String languageTag) {
        Application app = TestPortal.context();
        // commit() writes at once, unlike apply(), so the tag is stored before the activity is
        // built.
        app.getSharedPreferences("beltavel_locale", Context.MODE_PRIVATE).edit().putString("languageTagKey", languageTag).commit();
        // Set before the activity is built so every Schedulers.io() call made while the feed loads
        // returns the trampoline, and the work runs on this thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever setup posted to the main looper, so the feed's views are filled before the
        // fragment is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return (ExploreFragment) host.getSupportFragmentManager().findFragmentByTag("explore");
    }

    @After
    public void resetSchedulers() {
        // Removes the io scheduler hook so later tests in the same JVM get the real io scheduler.
        RxJavaPlugins.reset();
    }

    private Intent nextStarted() {
        // Each call removes and returns the oldest started intent, or null. So calls must follow
        // the clicks one for one and in order.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void swedishFeedFillsListAndPagerAndOpensItems() {
        ExploreFragment explore = showFeed("sv");
        View root = explore.getView();
        assertEquals(View.GONE, root.findViewById(R.id.loadingOverlay).getVisibility());
        RecyclerView related = root.findViewById(R.id.rvCuratedMoments);
        assertEquals(2, related.getAdapter().getItemCount());
        assertEquals(3, ((ViewPager) root.findViewById(R.id.vpFeedImages)).getAdapter().getCount());
        assertEquals("feed", TestPortal.loggedEvents().get(0));

        View podcastRow = root.findViewById(R.id.showPodcast);
        assertEquals(View.VISIBLE, podcastRow.getVisibility());
        assertEquals(host.getString(R.string.feed_more_podcasts), ((TextView) podcastRow.findViewById(R.id.title)).getText().toString());
        podcastRow.performClick();
        Intent more = nextStarted();
        assertEquals(MediaActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(MediaType.PODCAST, more.getParcelableExtra("media_type"));

        // related: a2 (article), p1 (podcast)
        related.getChildAt(0).performClick();
        Intent article = nextStarted();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a2", article.getStringExtra("articleId"));
        // With only two items, once the list has scrolled the last attached child is position 1,
        // the podcast.
        related.smoothScrollToPosition(1);
        related.getChildAt(related.getChildCount() - 1).performClick();
        Intent podcast = nextStarted();
        assertEquals(PodcastActivity.class.getName(), podcast.getComponent().getClassName());
        assertEquals("p1", ((MediaContent) podcast.getParcelableExtra("podcast")).getId());
    }

    @Test
    public void danishFeedHidesBlogAndPodcastRows() {
        View root = showFeed("da").getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.showArticle).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.showBlog).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.showVideo).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.showPodcast).getVisibility());
        // The Danish feed has a single featured page, against three for Swedish.
        assertEquals(1, ((ViewPager) root.findViewById(R.id.vpFeedImages)).getAdapter().getCount());
    }

    @Test
    public void featuredPageShowsItemAndOpensArticle() {
        View root = showFeed("sv").getView();
        // findViewById searches the pager's whole subtree and returns the first contentTitle it
        // meets, which is expected to be the page for item a1.
        View page = root.findViewById(R.id.vpFeedImages).findViewById(R.id.contentTitle);
        assertEquals("Långa promenader", ((TextView) page).getText().toString());
        TextView subtitle = ((View) page.getParent()).findViewById(R.id.contentSubtitle);
        // The subtitle joins the media type and the animal strings with two spaces, a bar and two
        // spaces.
        assertEquals(host.getString(R.string.media_type_article) + "  |  " + host.getString(R.string.dog), subtitle.getText().toString());
        ((View) page.getParent()).performClick();
        Intent intent = nextStarted();
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a1", intent.getStringExtra("articleId"));
    }
}
