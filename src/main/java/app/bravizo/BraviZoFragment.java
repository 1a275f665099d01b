/*
 * Shows the animal-help screen with find-clinic, FirstVet and ask-the-vet buttons. onViewCreated
 * injects dependencies, reads the current country into marketConfig, sets up the first two buttons
 * from market flags, subscribes to BraviZoViewModel's animal-type stream and only then asks the
 * view model to load types. Each list of animal types reaches hideOrShowFirstVetBtn through
 * forwardAnimalTypes and decides whether the ask-the-vet button is shown. Subscriptions sit in one
 * CompositeDisposable that is cleared when the view or fragment is destroyed, and looked-up views
 * are cached by id until the view is destroyed.
 */
package app.bravizo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.preferences.SettingsViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import gf.DisposableExtensions;

import app.config.Country;
import app.config.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

import analytics.Analytics;

import click.ClickBinder;

import pe.BaseFragment;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.main.bravizo.FindClinicActivity;
import se.beltavel.beltavel.main.bravizo.FirstVetActivity;
import se.beltavel.beltavel.main.bravizo.askthevet.AskTheVetActivity;
import se.beltavel.beltavel.models.AnimalType;

import intents.IntentFactory;

import kotlin.Unit;

public final class BraviZoFragment extends BaseFragment {

    /**
     * Holds the animal-type subscription; clear() rather than dispose() keeps it usable, so the
     * next onViewCreated can add to it again.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Maps view ids to views found under getView(), so entries are only valid for the current view
     * hierarchy.
     */
    public Map<Integer, View> viewCache;

    public Analytics analytics;

    public BraviZoViewModel braviZoViewModel;

    public Country marketConfig;

    public SettingsViewModel settingsViewModel;

    public BraviZoFragment() {
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.viewCache = new LinkedHashMap();
    }

    /**
     * Static bridge that the subscription lambda calls to reach the private hideOrShowFirstVetBtn.
     */
    public static final void forwardAnimalTypes(BraviZoFragment fragment, List list) {
        fragment.hideOrShowFirstVetBtn(list);
    }

    private final void disposeSubscriptions() {
        this.disposables.clear();
    }

    private final void observeAnimalTypes() {
        // Every emission goes to hideOrShowFirstVetBtn and any error to FilterErrorLogger; adding
        // the result to disposables lets disposeSubscriptions cancel it.
        DisposableExtensions.addTo(
                DisposableExtensions.subscribeBy(
                        getBraviZoViewModel().getAnimalTypes(),
                        list -> {
                            Intrinsics.checkNotNullParameter(list, "it");
                            forwardAnimalTypes(BraviZoFragment.this, (List) list);
                            return Unit.INSTANCE;
                        },
                        FilterErrorLogger.INSTANCE
                ),
                this.disposables
        );
    }

    private final void hideOrShowFirstVetBtn(List<? extends AnimalType> list) {
        // Configures the view with id askTheVetButton; its label and click handler are set again
        // on each emission.
        View braviZoButton = findCachedView(ResourceIds.askTheVetButton);
        TextView buttonText = braviZoButton.findViewById(ResourceIds.buttonTitle);
        buttonText.setText(getString(se.beltavel.beltavel.R.string.injuries_ask_the_vet));
        Intrinsics.checkNotNullExpressionValue(braviZoButton, "hideOrShowFirstVetBtn$lambda$2");
        // A click opens AskTheVetActivity through IntentFactory with no extras.
        ClickBinder.bind(braviZoButton, () -> {
            FragmentActivity activity = getActivity();
            startActivity(activity != null ?
                            IntentFactory.createIntent(activity, AskTheVetActivity.class, new kotlin.Pair[0]) : null
            );
            return Unit.INSTANCE;
        });

        // With policy details and the Finland language tag, the button is shown only for a
        // non-empty list that either lacks CAT or contains DOG. For example, [CAT] is hidden,
        // [CAT, DOG] is shown and [] is hidden.
        if (getMarketConfig().hasPolicyDetails() && Intrinsics.areEqual(getMarketConfig().getLanguageTag(), Country.FINLAND.getLanguageTag())) {
            boolean showButton = (!list.contains(AnimalType.CAT) || list.contains(AnimalType.DOG)) && !list.isEmpty();
            braviZoButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        } else {
            // 0 and 8 are View.VISIBLE and View.GONE: outside Finland the button needs policy
            // details and at least one animal type, and without policy details it is hidden for
            // any list.
            braviZoButton.setVisibility(
                    getMarketConfig().hasPolicyDetails() && !list.isEmpty() ? 0 : 8
            );
        }
    }

    /**
     * Each button's label, click target and visibility depend on marketConfig, so setMarketConfig
     * must run before this.
     */
    private final void setupViews() {
        View findClinicButton = findCachedView(ResourceIds.findClinicButton);

        ((TextView) findClinicButton.findViewById(ResourceIds.buttonTitle)).setText(
                getString(se.beltavel.beltavel.R.string.injuries_find_clinic)
        );

        Intrinsics.checkNotNullExpressionValue(findClinicButton, "setupViews$lambda$0");
        ClickBinder.bind(findClinicButton, () -> {
            // Tracks FIND_CLINIC before opening FindClinicActivity.
            Analytics.trackEvent$default(getAnalytics(), Analytics.AnalyticsEvent.FIND_CLINIC, null, null, null, 14, null);
            FragmentActivity activity = getActivity();
            startActivity(activity != null ?
                            IntentFactory.createIntent(activity, FindClinicActivity.class, new kotlin.Pair[0]) : null
            );
            return Unit.INSTANCE;
        });

        // Shown only when the market supports online claims.
        findClinicButton.setVisibility(getMarketConfig().hasOnlineClaimsSupport() ? 0 : 8);

        View firstVetButton = findCachedView(ResourceIds.firstVetButton);

        ((TextView) firstVetButton.findViewById(ResourceIds.buttonTitle)).setText(
                getString(se.beltavel.beltavel.R.string.injuries_firstvet)
        );

        Intrinsics.checkNotNullExpressionValue(firstVetButton, "setupViews$lambda$1");
        ClickBinder.bind(firstVetButton, () -> {
            FragmentActivity activity = getActivity();
            startActivity(activity != null ?
                            IntentFactory.createIntent(activity, FirstVetActivity.class, new kotlin.Pair[0]) : null
            );
            return Unit.INSTANCE;
        });

        // FirstVet is shown only when the market has extra cover; its click sends no analytics
        // event.
        firstVetButton.setVisibility(
                getMarketConfig().hasExtraCover() ? 0 : 8
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing an already cleared CompositeDisposable does nothing, so this second clear after
        // onDestroyView is harmless.
        disposeSubscriptions();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views keeps a later view hierarchy from being served views of the
        // destroyed one.
        clearFindViewByIdCache();
        // onViewCreated subscribes again for the next view.
        disposeSubscriptions();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Comes before the getters below, since each of them throws while its field is unset.
        App.Companion.getAppComponent().injectReceiverComponent(this);
        // marketConfig is read once per view creation; setupViews and the later animal-type
        // emissions use this value.
        setMarketConfig(getSettingsViewModel().getCurrentCountry());
        setupViews();
        // Subscribing before loadData matters: the animal types come through a PublishSubject,
        // which does not replay, and loadFilteredAnimalTypes emits synchronously, so a later
        // subscriber would miss the list and leave the ask-the-vet button unconfigured.
        observeAnimalTypes();
        loadData();
    }

    @Override
    public void clearFindViewByIdCache() {
        viewCache.clear();
    }

    public View findCachedView(int id) {
        // A cache hit returns at once; on a miss the view is looked up under getView() and stored.
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null || (view = root.findViewById(id)) == null) {
                // Returns null without caching when there is no view yet or the id is absent, so a
                // later call looks again.
                return null;
            }
            Map<Integer, View> map = viewCache;
            Integer key = Integer.valueOf(id);
            map.put(key, view);
        }
        return view;
    }

    public final Analytics getAnalytics() {
        Analytics analytics2 = this.analytics;
        if (analytics2 != null) {
            return analytics2;
        }
        // An unset field is passed to throwUninitializedPropertyAccessException along with its name.
        Intrinsics.throwUninitializedPropertyAccessException("analytics");
        // Not reached in practice, since the call above always throws.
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

    public final Country getMarketConfig() {
        Country selectedCountry = this.marketConfig;
        if (selectedCountry != null) {
            return selectedCountry;
        }
        Intrinsics.throwUninitializedPropertyAccessException("marketConfig");
        return null;
    }

    public final SettingsViewModel getSettingsViewModel() {
        SettingsViewModel settingsViewModel = this.settingsViewModel;
        if (settingsViewModel != null) {
            return settingsViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settingsViewModel");
        return null;
    }

    public final void setMarketConfig(Country selectedCountry) {
        Intrinsics.checkNotNullParameter(selectedCountry, "<set-?>");
        marketConfig = selectedCountry;
    }

    @Override
    public void loadData() {
        // The filtered list is emitted straight into the subject that observeAnimalTypes listens
        // to.
        getBraviZoViewModel().loadFilteredAnimalTypes();
        getSettingsViewModel().registerForPush();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(se.beltavel.beltavel.R.layout.animal_help_fragment, viewGroup, false);
    }
}
