package se.beltavel.beltavel.main.aboutanimals;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import javax.inject.Inject;

import analytics.Analytics;

import app.bravizo.BraviZoViewModel;
import app.feed.MediaContentAdapter;
import app.mediadata.MediaContentViewModel;
import app.preferences.SettingsViewModel;

import base.BaseActivity;

import common.AnimalTextFormatter;

import intents.IntentFactory;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Pair;
import kotlin.TuplesKt;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.WebViewActivity;
import se.beltavel.beltavel.main.mediacontent.ArticleActivity;
import se.beltavel.beltavel.main.mediacontent.BlogActivity;
import se.beltavel.beltavel.main.mediacontent.PodcastActivity;
import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.models.MediaType;

import ui.ImageHelper;
import ui.SnackbarHelper;

/**
 * Lists all items of the media type in the "media_type" extra. Articles come page by page: the
 * next page is requested when the list is scrolled to its end. Blogs, podcasts and videos come
 * whole. A tap opens the item as the explore tab does.
 */
public final class MediaActivity extends BaseActivity implements MediaContentAdapter.OnMediaClickListener {
    @Inject
    public Analytics analytics;
    @Inject
    public BraviZoViewModel braviZoViewModel;
    @Inject
    public MediaContentViewModel contentViewModel;
    @Inject
    public ImageHelper imageLoader;
    @Inject
    public SettingsViewModel settingsViewModel;
    @Inject
    public SnackbarHelper snackbarFactory;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True while a next page is on its way, and for good once a page comes back empty.
     */
    private boolean pageRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity);
        App.Companion.getAppComponent().injectMedia(this);
        MediaType mediaType = (MediaType) getIntent().getExtras().get("media_type");
        setTitle(AnimalTextFormatter.formatMediaType(mediaType, this));

        MediaContentAdapter adapter = new MediaContentAdapter(new ArrayList<>(), imageLoader);
        adapter.setClickListener(this);
        RecyclerView mediaList = findViewById(R.id.mediaList);
        mediaList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mediaList.setAdapter(adapter);
        disposables.add(contentViewModel.getContent().subscribe(adapter::replaceContent));
        if (mediaType == MediaType.ARTICLE) {
            disposables.add(contentViewModel.getPagedContent().subscribe(page -> {
                adapter.appendContent(page);
                pageRequested = page.isEmpty();
            }));
            mediaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !pageRequested && !recyclerView.canScrollVertically(1)) {
                        pageRequested = true;
                        contentViewModel.loadNextPage();
                    }
                }
            });
        }
        contentViewModel.loadContent(mediaType);
    }

    @Override
    public void onMediaClicked(MediaContent content) {
        MediaType type = content.getType();
        if (type == null) {
            return;
        }
        Intent intent;
        switch (type) {
            case ARTICLE:
            case ASKVET:
                intent = IntentFactory.createIntent(this, ArticleActivity.class, new Pair[]{TuplesKt.to("articleId", content.getId())});
                break;
            case BLOG:
                intent = IntentFactory.createIntent(this, BlogActivity.class, new Pair[]{TuplesKt.to("blog", content)});
                break;
            case PODCAST:
                intent = IntentFactory.createIntent(this, PodcastActivity.class, new Pair[]{TuplesKt.to("podcast", content)});
                break;
            case VIDEO:
                String url = content.getUrl();
                if (url == null) {
                    return;
                }
                AnimalType animal = content.getAnimal();
                Analytics.trackEvent$default(analytics, Analytics.AnalyticsEvent.VIDEO, null, url,
                        animal != null ? animal.getType() : null, 2, null);
                intent = IntentFactory.createIntent(this, WebViewActivity.class, new Pair[]{TuplesKt.to("url", url)});
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}
