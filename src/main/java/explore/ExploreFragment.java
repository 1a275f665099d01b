/*
 * Shows the explore screen: a list and an image pager filled from two content streams, plus four
 * shortcut tiles that each open a media list of one type. After injection in onViewCreated,
 * setupViews configures the tiles from the current country, and each onResume or loadData call
 * subscribes anew to the zipped streams, showing a loading overlay until they end. Results go to
 * setupRecyclerView and setupPager, and taps on list rows come back through onMediaClicked, which
 * picks a target activity by media type. Subscriptions collect in one CompositeDisposable that is
 * cleared in onDestroy, while looked-up views are cached in viewCache until onDestroyView.
 */
package explore;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.preferences.SettingsViewModel;

import gf.DisposableExtensions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.feed.MediaContentAdapter;
import app.feed.MediaPagerAdapter;

import ui.ImageHelper;

import app.config.Country;
import app.config.ResourceIds;

import analytics.Analytics;

import click.ClickBinder;

import pe.BaseFragment;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.WebViewActivity;
import se.beltavel.beltavel.main.aboutanimals.MediaActivity;
import se.beltavel.beltavel.main.mediacontent.ArticleActivity;
import se.beltavel.beltavel.main.mediacontent.BlogActivity;
import se.beltavel.beltavel.main.mediacontent.PodcastActivity;
import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.models.MediaType;

import app.mediadata.MediaContentViewModel;

import intents.IntentFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ExploreFragment extends BaseFragment implements MediaContentAdapter.OnMediaClickListener {
    /**
     * These four fields are set from outside, as by ExploreFragmentInjector, and stay null until
     * then; the getters below return them unchanged.
     */
    public MediaContentViewModel contentViewModel;
    public SettingsViewModel settingsViewModel;
    public Analytics analytics;
    public ImageHelper imageLoader;
    /**
     * Maps a view id to its found view; only non-null lookups are stored, and the map is emptied
     * in onDestroyView so views of a destroyed layout are not returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Holds every feed subscription so that onDestroy can dispose them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private void clearDisposables() {
        // clear disposes every held subscription but leaves the container usable, so later
        // additions still work.
        compositeDisposable.clear();
    }

    private void hideLoading() {
        ((RelativeLayout) findCachedViewById(ResourceIds.loadingOverlay)).setVisibility(View.GONE);
    }

    /**
     * Waits for both the related and the featured content, then fills both widgets together on the
     * scheduler from AndroidSchedulers.mainThread().
     */
    private void loadFeedAndCuratedContent() {
        // zip pairs the nth emission of each stream, so a pair appears only once both have
        // emitted, and an error in either ends the whole stream; the pair is then delivered on the
        // main thread, where views may be touched.
        Observable<Pair<List<MediaContent>, List<MediaContent>>> content = Observable.zip(
                getContentViewModel().getRelatedContent(),
                getContentViewModel().getFeaturedContent(),
                (feed, curatedContent) -> combineFeedAndCurated(feed, curatedContent)).observeOn(AndroidSchedulers.mainThread());
        // Show the loading overlay while the feed is fetched
        Observable<Pair<List<MediaContent>, List<MediaContent>>> withLoading = content
                .doOnSubscribe(disposable -> showLoading())
                .doOnTerminate(() -> hideLoading());
        // On error the handler only logs the message, and any adapters set by an earlier success
        // stay in place; doOnTerminate still hides the overlay after either completion or an
        // error.
        Function1 errorHandler = ArticleErrorHandler.INSTANCE;
        Disposable subscription = withLoading.subscribe(
                pair -> {
                    // The first element, the related content, fills the list, and the second, the
                    // featured content, fills the pager; each arrival builds fresh adapters.
                    setupRecyclerView(pair.getFirst());
                    setupPager(pair.getSecond());
                },
                error -> errorHandler.invoke(error));
        // Each call adds one more subscription here, so every refresh leaves another entry until
        // onDestroy clears them.
        DisposableExtensions.addTo(subscription, compositeDisposable);
    }

    /**
     * Used as the zip combiner; it only wraps both lists, without filtering them.
     */
    private static Pair<List<MediaContent>, List<MediaContent>> combineFeedAndCurated(List<MediaContent> feed, List<MediaContent> curatedContent) {
        return new Pair<>(feed, curatedContent);
    }

    private void loadSettings() {
        // Asks the settings view model to register for push; called from loadData after the feed
        // refresh has been started.
        getSettingsViewModel().registerForPush();
    }

    /**
     * Runs on onResume and on loadData, and rebuilds both adapters each time data arrives.
     */
    private void refreshFeed() {
        loadFeedAndCuratedContent();
    }

    private void setupViews() {
        // Read once per call, and setupViews runs only from onViewCreated, so a later country
        // change shows in the tiles only when the view is created again.
        Country currentCountry = getSettingsViewModel().getCurrentCountry();

        // Each of the four tiles follows the same steps: set the text of its shared title child,
        // bind a click that opens MediaActivity with a media_type extra, and show the tile only
        // when a given Country flag is true.
        View showArticle = findCachedViewById(ResourceIds.showArticle);
        int title = ResourceIds.title;
        ((TextView) showArticle.findViewById(title)).setText(getString(R.string.feed_more_articles));
        ClickBinder.bind(showArticle, () -> {
            FragmentActivity activity = getActivity();
            startActivity(activity != null
                    ? IntentFactory.createIntent(activity, MediaActivity.class, new Pair[]{TuplesKt.to("media_type", MediaType.ARTICLE)}) : null);
            return Unit.INSTANCE;
        });
        showArticle.setVisibility(currentCountry.hasChat() ? View.VISIBLE : View.GONE);

        View showBlog = findCachedViewById(ResourceIds.showBlog);
        ((TextView) showBlog.findViewById(title)).setText(getString(R.string.feed_more_blogs));
        ClickBinder.bind(showBlog, () -> {
            FragmentActivity activity = getActivity();
            startActivity(activity != null
                    ? IntentFactory.createIntent(activity, MediaActivity.class, new Pair[]{TuplesKt.to("media_type", MediaType.BLOG)}) : null);
            return Unit.INSTANCE;
        });
        showBlog.setVisibility(currentCountry.hasPaymentOption() ? View.VISIBLE : View.GONE);

        View showVideo = findCachedViewById(ResourceIds.showVideo);
        ((TextView) showVideo.findViewById(title)).setText(getString(R.string.feed_more_video));
        ClickBinder.bind(showVideo, () -> {
            FragmentActivity activity = getActivity();
            startActivity(activity != null
                    ? IntentFactory.createIntent(activity, MediaActivity.class, new Pair[]{TuplesKt.to("media_type", MediaType.VIDEO)}) : null);
            return Unit.INSTANCE;
        });
        showVideo.setVisibility(currentCountry.hasCostCalculator() ? View.VISIBLE : View.GONE);

        View showPodcast = findCachedViewById(ResourceIds.showPodcast);
        ((TextView) showPodcast.findViewById(title)).setText(getString(R.string.feed_more_podcasts));
        ClickBinder.bind(showPodcast, () -> {
            FragmentActivity activity = getActivity();
            startActivity(activity != null
                    ? IntentFactory.createIntent(activity, MediaActivity.class, new Pair[]{TuplesKt.to("media_type", MediaType.PODCAST)}) : null);
            return Unit.INSTANCE;
        });
        showPodcast.setVisibility(currentCountry.hasCompanionInsurance() ? View.VISIBLE : View.GONE);
    }

    private void setupPager(List<MediaContent> content) {
        // The child fragment manager is used because the pager's pages are fragments nested inside
        // this one, so their lifecycle follows this fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        MediaPagerAdapter pagerAdapter = new MediaPagerAdapter(fragmentManager, content);
        ((ViewPager) findCachedViewById(ResourceIds.vpFeedImages)).setAdapter(pagerAdapter);
    }

    private void setupRecyclerView(List<MediaContent> curatedContent) {
        MediaContentAdapter mediaAdapter = new MediaContentAdapter(curatedContent, getImageLoader());
        // Registering this fragment as listener routes taps on any list row to onMediaClicked.
        mediaAdapter.setClickListener(this);
        int rvCuratedMoments = ResourceIds.rvCuratedMoments;
        ((RecyclerView) findCachedViewById(rvCuratedMoments)).setAdapter(mediaAdapter);
        ((RecyclerView) findCachedViewById(rvCuratedMoments)).setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    private void showLoading() {
        ((RelativeLayout) findCachedViewById(ResourceIds.loadingOverlay)).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Clearing here disposes every feed subscription, so no result is delivered to the
        // fragment after it is destroyed.
        super.onDestroy();
        clearDisposables();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views because the next onCreateView inflates a new layout whose views
        // differ from the cached ones.
        clearFindViewByIdCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the feed each time onResume runs.
        refreshFeed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before the analytics call and setupViews, which read the injected
        // fields; onResume, which loads the feed, runs after this in the fragment lifecycle.
        App.Companion.getAppComponent().injectExploreFragment(this);
        // Remaining event parameters use their defaults
        Analytics.trackEvent$default(getAnalytics(), Analytics.AnalyticsEvent.FEED, null, null, null, 14, null);
        setHasOptionsMenu(false);
        setupViews();
    }

    @Override
    public void clearFindViewByIdCache() {
        viewCache.clear();
    }

    // Looks up a view of this fragment, caching it by id
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        // On a miss the view is found from the fragment's root; a null result, or a missing root
        // before onCreateView or after onDestroyView, is returned without caching, so the lookup
        // is tried again next time.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public final Analytics getAnalytics() {
        return analytics;
    }

    public final MediaContentViewModel getContentViewModel() {
        return contentViewModel;
    }

    public final ImageHelper getImageLoader() {
        return imageLoader;
    }

    public final SettingsViewModel getSettingsViewModel() {
        return settingsViewModel;
    }

    @Override
    public void loadData() {
        // Both this and onResume call refreshFeed, so when both run the feed is requested twice
        // and two subscriptions are held.
        refreshFeed();
        loadSettings();
    }

    @Override
    public void onMediaClicked(MediaContent contentOverview) {
        // A null type means no target can be chosen, so the tap is ignored.
        MediaType type = contentOverview.getType();
        if (type == null) {
            return;
        }
        Intent intent = null;
        switch (type) {
            // Articles and ASKVET items both open ArticleActivity by id, while blogs and podcasts
            // pass the whole MediaContent to their own activity.
            case ARTICLE: {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    intent = IntentFactory.createIntent(activity, ArticleActivity.class, new Pair[]{TuplesKt.to("articleId", contentOverview.getId())});
                }
                break;
            }
            case ASKVET: {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    intent = IntentFactory.createIntent(activity, ArticleActivity.class, new Pair[]{TuplesKt.to("articleId", contentOverview.getId())});
                }
                break;
            }
            case BLOG: {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    intent = IntentFactory.createIntent(activity, BlogActivity.class, new Pair[]{TuplesKt.to("blog", contentOverview)});
                }
                break;
            }
            case PODCAST: {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    intent = IntentFactory.createIntent(activity, PodcastActivity.class, new Pair[]{TuplesKt.to("podcast", contentOverview)});
                }
                break;
            }
            case VIDEO: {
                // A video without a url is ignored before tracking, so no analytics event is sent
                // for it.
                String url = contentOverview.getUrl();
                if (url == null) {
                    return;
                }
                AnimalType animal = contentOverview.getAnimal();
                // Tracks the view with the url and, when an animal is set, its type, then opens
                // the url in WebViewActivity.
                Analytics.trackEvent$default(getAnalytics(), Analytics.AnalyticsEvent.VIDEO, null, url,
                        animal != null ? animal.getType() : null, 2, null);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    intent = IntentFactory.createIntent(activity, WebViewActivity.class, new Pair[]{TuplesKt.to("url", url)});
                }
                break;
            }
            // Any other type returns without starting an activity.
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.explore_fragment, container, false);
    }
}
