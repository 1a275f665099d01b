/*
 * Searches media content for a chosen animal type and lists the matches in a scrolling list,
 * paging in more as the user nears the end. After dependencies are injected in onViewCreated, the
 * fragment subscribes to two view-model streams, one replacing the list with a fresh result set
 * and one appending later pages. It then wires the search bar's keyboard action and search button
 * to the view model. The isLoading flag is set by showLoading and loadNextPage and cleared by
 * hideLoading, and it stops the scroll listener from requesting another page while one is pending.
 * Subscriptions live in a shared CompositeDisposable that is cleared when the view is destroyed.
 */
package se;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import gf.DisposableExtensions;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.feed.MediaContentAdapter;
import ui.ImageHelper;
import analytics.Analytics;
import click.ClickBinder;
import util.KeyboardUtils;
import logging.Logger;
import app.bravizo.BraviZoViewModel;
import intents.IntentFactory;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.mediacontent.ArticleActivity;
import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.models.MediaType;
import se.beltavel.beltavel.utils.ui.BeltavelSearchBar;

public final class AskTheVetSearchFragment
  extends Fragment
  implements MediaContentAdapter.OnMediaClickListener
{
  /**
   * True from a search or page request until a result or error arrives; the scroll listener asks
   * for no page while it is set.
   */
  private boolean isLoading;
  /**
   * Read from the chosenAnimalType argument in setupViews, null when no arguments were given, and
   * passed unchanged to every search and page request.
   */
  private AnimalType animalType;
  /**
   * Public so the injector class can assign it; the getter returns whatever was injected.
   */
  public BraviZoViewModel braviZoViewModel;
  public ImageHelper imageLoader;
  public Analytics analytics;
  private MediaContentAdapter contentAdapter;
  private LinearLayoutManager layoutManager;
  /**
   * Maps view ids to views found under getView(), so repeated lookups skip findViewById; emptied
   * in onDestroyView so views of an old layout are not returned.
   */
  public Map<Integer, View> _$_findViewCache;
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  
  private final void showLoading()
  {
    View var10000 = _$_findCachedViewById(R.id.searchProgressBar);
    var10000.setVisibility(0);
    this.isLoading = true;
  }
  
  /**
   * Replaces the whole list with a new result set; a null or empty list empties the adapter, so
   * results of an earlier query do not stay on screen.
   */
  private final void showContent(List<MediaContent> results)
  {
    this.hideLoading();
    
    // the "no matches" label and the result list are shown alternately
    boolean isEmpty = results == null || results.isEmpty();
    ((TextView) this._$_findCachedViewById(R.id.searchNoMatchesLabel)).setVisibility(isEmpty ? 0 : 8);
    ((RecyclerView) this._$_findCachedViewById(R.id.askTheVetSearchResult)).setVisibility(isEmpty ? 8 : 0);
    
    MediaContentAdapter var10002 = this.contentAdapter;
    if (isEmpty) {
      var10002.replaceContent(CollectionsKt.emptyList());
    } else {
      // Posting the scroll defers it to a later turn of the main thread, after the adapter change
      // is handled, so a new query starts at the top rather than at the old scroll offset.
      var10002.replaceContent(results);
      ((RecyclerView) this._$_findCachedViewById(R.id.askTheVetSearchResult)).post(() ->
          ((RecyclerView) AskTheVetSearchFragment.this._$_findCachedViewById(R.id.askTheVetSearchResult)).smoothScrollToPosition(0));
    }
    
  }
  
  /**
   * Runs before setupViews in onViewCreated. Both streams are observed on the main thread because
   * their handlers touch views, and doOnError clears the loading state so a failed request does
   * not leave isLoading set and block all further paging.
   */
  private final void bindViewModel() {
    
    // first page of search results
    Disposable var6 = this.getBraviZoViewModel().getMediaContent()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(it -> AskTheVetSearchFragment.this.hideLoading())
        .subscribe(results -> {
          AskTheVetSearchFragment.this.showContent(results);
          // results may be null here, and its size is then logged as null.
          Logger.Companion.log(new StringBuilder().append("Search result ").append(results != null ? results.size() : null).toString());
        }, it -> Logger.Companion.log("Search failed"));
    
    // Registered so onDestroyView disposes the subscription together with the view.
    DisposableExtensions.addTo(var6, this.compositeDisposable);
    
    // further pages, appended to the list
    var6 = this.getBraviZoViewModel().getSearchResults()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(it -> AskTheVetSearchFragment.this.hideLoading())
        .subscribe(it -> {
          AskTheVetSearchFragment.this.setResults(it);
          Logger.Companion.log("More Search results " + it.size());
        }, it -> Logger.Companion.log("Search failed"));
    
    DisposableExtensions.addTo(var6, this.compositeDisposable);
  }
  
  /**
   * Builds the list with an empty adapter, attaches the scroll pager, and wires both search
   * triggers to search() with the current input and animalType. It also opens the keyboard on the
   * search field and records one analytics event carrying the animal type's value, or null when
   * none was passed.
   */
  private final void setupViews(View root) {
    Bundle var10000 = this.getArguments();
    this.animalType = var10000 != null ? (AnimalType)var10000.getParcelable("chosenAnimalType") : null;
    this.contentAdapter = new MediaContentAdapter(CollectionsKt.emptyList(), this.getImageLoader());
    MediaContentAdapter var2 = this.contentAdapter;
    
    var2.setClickListener(this);
    // A vertical list, not reversed.
    this.layoutManager = new LinearLayoutManager(this.getActivity(), 1, false);
    RecyclerView var8 = (RecyclerView)root.findViewById(R.id.askTheVetSearchResult);
    LinearLayoutManager var5 = this.layoutManager;
    
    var8.setLayoutManager(var5);
    var8 = (RecyclerView)root.findViewById(R.id.askTheVetSearchResult);
    MediaContentAdapter var7 = this.contentAdapter;
    
    var8.setAdapter(var7);
    ((RecyclerView)root.findViewById(R.id.askTheVetSearchResult)).addOnScrollListener(this.scrollListener);
    BeltavelSearchBar beltavelSearchBar = (BeltavelSearchBar)root.findViewById(R.id.beltavelSearchBar);
    EditText searchEditText = beltavelSearchBar.getContent();
    searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          // 3 is the IME search action
          if (actionId == 3) {
              AskTheVetSearchFragment.this.search(beltavelSearchBar.getInput(), AskTheVetSearchFragment.this.animalType);
          }
          
          // Returning false reports the action as not consumed, so its default handling still
          // runs.
          return false;
      }
    });
    searchEditText.requestFocus();
    KeyboardUtils.showKeyboard(beltavelSearchBar.getContent(), searchEditText.getContext());
    
    // The search button does the same as the keyboard's search action; returning Unit satisfies
    // the Kotlin function type that ClickBinder takes.
    ClickBinder.bind(beltavelSearchBar.getSearch(), () -> {
      AskTheVetSearchFragment.this.search(beltavelSearchBar.getInput(), AskTheVetSearchFragment.this.animalType);
      return Unit.INSTANCE;
    });
    
    Analytics var9 = this.getAnalytics();
    Analytics.AnalyticsEvent var11 = Analytics.AnalyticsEvent.ASK_THE_VET_SEARCH;
    AnimalType var10001 = this.animalType;
    Analytics.trackEvent$default(var9, var11, null, null, var10001 != null ? var10001.getType() : null, 6, null);
  }
  
  private final void hideLoading() {
    View var10000 = _$_findCachedViewById(R.id.searchProgressBar);
    var10000.setVisibility(8);
    this.isLoading = false;
  }
  
  /**
   * Handles later pages: it adds to the end of the current list instead of replacing it, and ends
   * the loading state so the scroll listener may ask for the next page.
   */
  private final void setResults(List<MediaContent> results) {
    this.hideLoading();
    MediaContentAdapter var10000 = this.contentAdapter;
    
    var10000.appendContent(results);
  }
  
  /**
   * isLoading is set before the request so scroll events during it trigger no duplicate loads. The
   * query is reread from the search bar, so text edited without searching changes what later pages
   * are fetched for.
   */
  private final void loadNextPage() {
    this.isLoading = true;
    this.getBraviZoViewModel().loadNextPage(((BeltavelSearchBar)this._$_findCachedViewById(R.id.beltavelSearchBar)).getInput(), this.animalType);
  }
  
  /**
   * Starts a fresh search by showing the progress bar, asking the view model for results and
   * hiding the keyboard; the results arrive through the subscriptions made in bindViewModel.
   */
  private final void search(String query, AnimalType type) {
    this.showLoading();
    this.getBraviZoViewModel().searchMedia(query, type);
    KeyboardUtils.hide(this.getActivity());
  }
  
  public final Analytics getAnalytics() {
    Analytics var10000 = this.analytics;
    
    return var10000;
  }
  
  public final BraviZoViewModel getBraviZoViewModel() {
    BraviZoViewModel var10000 = this.braviZoViewModel;
    
    return var10000;
  }
  
  public final ImageHelper getImageLoader() {
    ImageHelper var10000 = this.imageLoader;
    
    return var10000;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.askthevet_search_fragment, container, false);
    return root;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Injection must come first, because bindViewModel and setupViews both read the injected view
    // model, image loader and analytics.
    App.Companion.getAppComponent().injectAskTheVetSearch(this);
    this.bindViewModel();
    this.setupViews(view);
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops cached views of the destroyed layout so later lookups search the new view.
    this._$_clearFindViewByIdCache();
    // onViewCreated subscribes the next view anew.
    this.compositeDisposable.clear();
  }
  
  public void _$_clearFindViewByIdCache() {
    this._$_findViewCache.clear();
  }
  
  /**
   * Returns the cached view for an id, or finds it under getView() and caches it. When there is no
   * view yet or the id is not found it returns null without caching, so a later call tries again.
   */
  public View _$_findCachedViewById(int var1) {
    Map<Integer, View> var2 = this._$_findViewCache;
    View var4 = var2.get(var1);
    if (var4 == null) {
      View var3 = this.getView();
      if (var3 != null) {
        var4 = var3.findViewById(var1);
        if (var4 != null) {
          var2.put(var1, var4);
          return var4;
        }
      }
      
      var4 = null;
    }
    
    return var4;
  }
  
  @Override
  public void onMediaClicked(MediaContent contentOverview) {
    MediaType type = contentOverview.getType();
    // Only articles and vet answers open a screen, passing the item's id under the articleId
    // extra; other media types do nothing.
    if (type == MediaType.ARTICLE || type == MediaType.ASKVET) {
      FragmentActivity var10000 = this.getActivity();
      this.startActivity(var10000 != null ? IntentFactory.createIntent(var10000, ArticleActivity.class, new Pair[]{TuplesKt.to("articleId", contentOverview.getId())}) : null);
    }
    
  }
    // loads the next page once the end of the list comes into view
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager lm = layoutManager;

        int childCount = lm.getChildCount();
        lm = layoutManager;

        int totalItemCount = lm.getItemCount();
        lm = layoutManager;

        int firstVisibleItemIndex = lm.findFirstVisibleItemPosition();
        // Example: with 10 items, 4 child views and position 6 first visible, 4 + 6 >= 10, so the
        // next page is requested. A first position of -1 means no item is laid out yet, and it is
        // skipped.
        if (!isLoading && childCount + firstVisibleItemIndex >= totalItemCount && firstVisibleItemIndex >= 0) {
            loadNextPage();
        }

    }
    };
    
    /**
     * The view cache is created here so that it exists before any lookup.
     */
    public AskTheVetSearchFragment() {
    super();
    this._$_findViewCache = new LinkedHashMap<>();
  }
}
