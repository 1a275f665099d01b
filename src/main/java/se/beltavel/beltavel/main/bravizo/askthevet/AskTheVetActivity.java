/*
 * Lets the user pick an animal type from a tab strip and pager, then search within that type.
 * onCreate injects, records an analytics event and subscribes to the view model's animal type
 * stream before asking it to load. Each list the stream emits rebuilds the pager and tabs.
 * Choosing a type in onAnimalTypeChanged hides the tabs and pager and shows a search fragment
 * under the searchFragment tag, and onBackPressed undoes that swap. The subscription lives in
 * disposables until onDestroy clears it.
 */
package se.beltavel.beltavel.main.bravizo.askthevet;

import android.os.Bundle;
import android.transition.Slide;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;

import app.config.ResourceIds;
import app.bravizo.BraviZoViewModel;
import app.feed.AnimalTypePagerAdapter;

import base.AppActivity;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.AnimalType;

import gf.DisposableExtensions;

import util.KeyboardUtils;

import se.AnimalTypeListener;
import se.AskTheVetSearchFragment;

public final class AskTheVetActivity extends AppActivity implements AnimalTypeListener {
    /**
     * Maps view ids to views already found and is filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One tag names the search fragment, its back stack entry and the lookup in onBackPressed, so
     * all three stay in step.
     */
    private final String searchFragmentTag = "searchFragment";

    @Inject
    public BraviZoViewModel braviZoViewModel;

    @Inject
    public Analytics analytics;

    /**
     * Forwards an emitted list to showAnimalTypes for the observer built in listenForAnimalTypes.
     */
    public static final void onAnimalTypesLoaded(AskTheVetActivity askTheVetActivity, List list) {
        askTheVetActivity.showAnimalTypes(list);
    }

    public AskTheVetActivity() {
        super();
        this.viewCache = new LinkedHashMap();
    }

    private final void listenForAnimalTypes() {
        final class AnimalTypesObserver extends Lambda implements Function1 {
            AnimalTypesObserver() {
                super(1);
            }

            public final void invoke(List<? extends AnimalType> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                AskTheVetActivity.onAnimalTypesLoaded(AskTheVetActivity.this, it);
            }

            @Override
            public Object invoke(Object o) {
                invoke((List) o);
                return Unit.INSTANCE;
            }
        }
        // The subscription is made before the load request on the next line. Stream errors go to
        // PreferredContentErrorLogger, which only logs them.
        DisposableExtensions.addTo(DisposableExtensions.subscribeBy(getBraviZoViewModel().getAnimalTypes(), new AnimalTypesObserver(), PreferredContentErrorLogger.INSTANCE), this.disposables);
        getBraviZoViewModel().loadFilteredAnimalTypes();
    }

    private final void showAnimalTypes(List<? extends AnimalType> list) {
        ViewPager viewPager = (ViewPager) findCachedView(ResourceIds.animalTypePager);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // Each emission builds a fresh adapter from the list, so a later list replaces all the
        // pages. The tab strip is then linked to the same pager.
        viewPager.setAdapter(new AnimalTypePagerAdapter(supportFragmentManager, list, this, this));
        ((RecyclerTabLayout) findCachedView(ResourceIds.animalTypeTabs)).setUpWithViewPager((ViewPager) findCachedView(ResourceIds.animalTypePager));
    }

    private final void disposeSubscriptions() {
        // clear disposes the subscriptions but leaves the bag usable, unlike dispose.
        this.disposables.clear();
    }

    @Override
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public final Analytics getAnalytics() {
        Analytics analytics = this.analytics;
        if (analytics != null) {
            return analytics;
        }
        Intrinsics.throwUninitializedPropertyAccessException("analytics");
        return null;
    }

    public final BraviZoViewModel getBraviZoViewModel() {
        BraviZoViewModel braviZoViewModel = this.braviZoViewModel;
        if (braviZoViewModel != null) {
            return braviZoViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("braviZoViewModel");
        return null;
    }

    @Override
    public void onBackPressed() {
        // super pops the back stack if it has entries and otherwise finishes the activity. The
        // steps below run in both cases.
        super.onBackPressed();
        Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag(this.searchFragmentTag);
        // Also removes the search fragment directly when the tag still finds it.
        if (findFragmentByTag != null) {
            getSupportFragmentManager().beginTransaction().remove(findFragmentByTag).commit();
        }
        ((FrameLayout) findCachedView(ResourceIds.searchFragmentContainer)).setVisibility(8);
        ((RecyclerTabLayout) findCachedView(ResourceIds.animalTypeTabs)).setVisibility(0);
        ((ViewPager) findCachedView(ResourceIds.animalTypePager)).setVisibility(0);
        // Once the tabs and pager are VISIBLE (0) again and the container is GONE (8), the soft
        // keyboard is hidden.
        KeyboardUtils.hide(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.askthevet_activity);
        String string = getString(R.string.injuries_ask_the_vet);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.injuries_ask_the_vet)");
        setTitle(string);
        // Injection must come before getAnalytics below and getBraviZoViewModel in
        // listenForAnimalTypes, because both getters throw on a null field.
        App.Companion.getAppComponent().injectAskTheVet(this);
        Analytics.trackEvent$default(getAnalytics(), Analytics.AnalyticsEvent.ASK_THE_VET, null, null, null, 14, null);
        ((ConstraintLayout) findCachedView(ResourceIds.askTheVetContainer)).getLayoutTransition().enableTransitionType(4);
        // The container above now animates layout changes (LayoutTransition type 4, CHANGING) when
        // its children switch visibility. The animal type subscription starts last, once the
        // fields are injected.
        listenForAnimalTypes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the animal type subscription so no later emission reaches the destroyed
        // activity.
        disposeSubscriptions();
    }

    @Override
    public void onAnimalTypeChanged(AnimalType animalType) {
        // Throws on a null type. The name chosenAnimal only labels the error.
        Intrinsics.checkNotNullParameter(animalType, "chosenAnimal");
        ((RecyclerTabLayout) findCachedView(ResourceIds.animalTypeTabs)).setVisibility(8);
        ((ViewPager) findCachedView(ResourceIds.animalTypePager)).setVisibility(8);
        ((FrameLayout) findCachedView(ResourceIds.searchFragmentContainer)).setVisibility(0);
        // The tabs and pager are set GONE (8) and the container VISIBLE (0) before the fragment is
        // built. The fragment gets the chosen type under chosenAnimalType.
        Fragment askTheVetSearchFragment = new AskTheVetSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("chosenAnimalType", animalType);
        askTheVetSearchFragment.setArguments(bundle);
        // Slide(80) enters from the bottom and Slide(48) leaves toward the top, using the Gravity
        // BOTTOM and TOP values.
        askTheVetSearchFragment.setEnterTransition(new Slide(80));
        askTheVetSearchFragment.setExitTransition(new Slide(48));
        // replace drops any fragment already in the container, and the back stack entry lets back
        // pop the search fragment before the activity finishes.
        getSupportFragmentManager().beginTransaction().replace(R.id.askthevet_fragment_container, askTheVetSearchFragment, this.searchFragmentTag).addToBackStack(this.searchFragmentTag).commit();
    }
}
