/*
 * Drives the media screens under Robolectric and checks what each one shows, loads and starts.
 * Every screen is launched through start with one extra, either a String or a Parcelable. Before
 * each test the locale preference is set to Swedish, TestPortal.context() is called, and RxJava's
 * io scheduler is replaced by trampoline; after each test the RxJava hooks are reset. Blog and
 * podcast items are built here by item, while the article and video lists and the ids a1 and v1
 * are not.
 */
package se.beltavel.beltavel.main.mediacontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.TestPortal;
import se.beltavel.beltavel.main.WebViewActivity;
import se.beltavel.beltavel.main.aboutanimals.MediaActivity;
import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.models.MediaType;

/** The media screens, started as the explore tab starts them, against the backend stand-in (Swedish content). */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() {
        // commit() writes synchronously, unlike apply(), so the language tag is stored before any
        // activity reads it.
        app.getSharedPreferences("beltavel_locale", Context.MODE_PRIVATE).edit().putString("languageTagKey", "sv").commit();
        TestPortal.context();
        // With trampoline, work scheduled on Schedulers.io() runs at once on the calling thread,
        // so loaded data reaches the views before the assertions. Without it the checks would race
        // background threads.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        // Removes the io handler so later tests in the same JVM get the normal scheduler again.
        RxJavaPlugins.reset();
    }

    /**
     * The value must be a String or a Parcelable, because any other type fails the cast on the
     * else branch. setup() runs the activity through create, start and resume, and idling the main
     * looper then runs work the screen posted while starting.
     */
    private <T extends Activity> T start(Class<T> screen, String key, Object value) {
        Intent intent = new Intent(app, screen);
        if (value instanceof String) intent.putExtra(key, (String) value);
        else intent.putExtra(key, (android.os.Parcelable) value);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Every text field is derived from the id, so "b9" gives "Name b9", "Title b9", "Preamble b9"
     * and URLs ending in b9. The language "se", the two nulls and the given body pass through
     * unchanged.
     */
    private static MediaContent item(String id, MediaType type, AnimalType animal, String body) {
        return new MediaContent(id, "Name " + id, "se", type, null, "Title " + id, "https://images.example/" + id + ".jpg",
                "https://images.example/" + id + "-small.jpg", "https://content.example/" + id, animal, "Preamble " + id, body, null);
    }

    @Test
    public void articlesComePageByPageAsTheListReachesItsEnd() {
        // MediaType.ARTICLE goes in as a Parcelable extra through the else branch of start.
        MediaActivity media = start(MediaActivity.class, "media_type", MediaType.ARTICLE);
        RecyclerView list = media.findViewById(R.id.mediaList);
        // The first page holds two items, and scrolling far past the end loads the next page, so
        // the count rises from 2 to 4 once the looper is idled.
        assertEquals(2, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount());
        // After a second scroll the last attached child is the fourth article, so its click must
        // open ArticleActivity with the id "a4".
        list.scrollBy(0, 100000);
        list.getChildAt(list.getChildCount() - 1).performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so each started
        // intent can be read only once.
        Intent article = shadowOf(media).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a4", article.getStringExtra("articleId"));
    }

    @Test
    public void videoOpensItsUrlAndIsTracked() {
        MediaActivity media = start(MediaActivity.class, "media_type", MediaType.VIDEO);
        RecyclerView list = media.findViewById(R.id.mediaList);
        list.getChildAt(0).performClick();
        Intent video = shadowOf(media).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://content.example/v1.mp4", video.getStringExtra("url"));
        // The click's event is expected at index 0, so no other event may be logged while the
        // video screen starts.
        assertEquals("video", TestPortal.loggedEvents().get(0));
    }

    @Test
    public void articleShowsItsBodyInTheWebViewAndLinksOpenOutside() {
        ArticleActivity article = start(ArticleActivity.class, "articleId", "a1");
        assertEquals("Långa promenader", ((TextView) article.findViewById(R.id.mediaTitle)).getText().toString());
        WebView body = article.findViewById(R.id.mediaBody);
        ShadowWebView web = shadowOf(body);
        // Holds the HTML and base URL the activity last passed to loadDataWithBaseURL on the body
        // WebView.
        String page = web.getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<a href=\"https://content.example/exercise\">motionsguiden</a>"));
        // The page must link a stylesheet whose address is prod_public_url followed by url_css.
        assertTrue(page.contains(app.getString(R.string.prod_public_url) + app.getString(R.string.url_css)));
        assertEquals("file:///android_asset/", web.getLastLoadDataWithBaseURL().baseUrl);

        // Returning true tells the WebView not to load the link itself. The app starts an
        // ACTION_VIEW intent instead, which this test reads from the application's
        // started-activity queue.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(body, "https://content.example/exercise"));
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://content.example/exercise", link.getDataString());
        // When the page finishes loading, the client must load a javascript: URL into the same
        // WebView.
        web.getWebViewClient().onPageFinished(body, "file:///android_asset/");
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:"));

        // A second ArticleActivity is opened for "v1". Its HTML must contain "Steg för steg" and
        // no literal "null", so absent fields must not be written into the page as text.
        String video = shadowOf((WebView) start(ArticleActivity.class, "articleId", "v1").findViewById(R.id.mediaBody)).getLastLoadDataWithBaseURL().data;
        assertTrue(video.contains("Steg för steg") && !video.contains("null"));
    }

    @Test
    public void unknownArticleShowsTheErrorSnackbar() {
        ArticleActivity article = start(ArticleActivity.class, "articleId", "no-such-article");
        // An id the backend cannot resolve must end in the error_unexpected snackbar, which is
        // read through TestPortal.snackbarText.
        assertEquals(app.getString(R.string.error_unexpected), TestPortal.snackbarText(article));
    }

    @Test
    public void blogShowsTheGivenPost() {
        // BlogActivity receives the whole MediaContent as the Parcelable extra "blog" and shows it
        // without a lookup: the name in mediaName, the title as the screen title and the body in
        // the WebView.
        BlogActivity blog = start(BlogActivity.class, "blog", item("b9", MediaType.BLOG, AnimalType.CAT, "<p>Blog body</p>"));
        assertEquals("Name b9", ((TextView) blog.findViewById(R.id.mediaName)).getText().toString());
        assertEquals("Title b9", blog.getTitle().toString());
        assertTrue(shadowOf((WebView) blog.findViewById(R.id.mediaBody)).getLastLoadDataWithBaseURL().data.contains("<p>Blog body</p>"));
    }

    @Test
    public void podcastCopiesTheLinkForItsAnimalAndTogglesTheButton() {
        // The podcast item has a null body, yet its preamble is still shown.
        PodcastActivity podcast = start(PodcastActivity.class, "podcast", item("p9", MediaType.PODCAST, AnimalType.HORSE, null));
        assertEquals("Preamble p9", ((TextView) podcast.findViewById(R.id.mediaPreamble)).getText().toString());
        TextView copy = podcast.findViewById(R.id.podcastCopyLinkBtn);
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text comes from podcast_url_horse, chosen by the item's animal type, not from
        // the item's own content URL.
        assertEquals(app.getString(R.string.podcast_url_horse), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.podcast_link_copied), copy.getText().toString());
        // A second click turns the label from podcast_link_copied back to podcast_copy_link, so
        // the button toggles.
        copy.performClick();
        assertEquals(app.getString(R.string.podcast_copy_link), copy.getText().toString());
    }
}
