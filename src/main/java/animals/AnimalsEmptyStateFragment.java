/*
 * Shows the screen for a user with no animals: once the view exists it injects dependencies, logs
 * an analytics event and fills in text, one button and a looping onboarding video. The
 * "isCustomer" argument decides the button: customers get a cookie-policy action plus a
 * subscription that opens WebViewActivity for each web URL, others get a login action that starts
 * LoginActivity with request code 111. onActivityResult matches that code and either swaps in
 * AnimalsFragment or shows an error snackbar. Views are looked up through viewCache, which
 * onDestroyView clears.
 */
package animals;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import analytics.Analytics;

import com.google.android.material.snackbar.Snackbar;

import app.config.ResourceIds;

import app.sidemenu.binding.ContactViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import gf.DisposableExtensions;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.WebViewActivity;
import se.beltavel.beltavel.main.login.LoginActivity;
import se.lf.mobile.aurora.display.LFColoredButton;

import ui.SnackbarHelper;

import click.ClickBinder;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

public final class AnimalsEmptyStateFragment extends Fragment {

    /**
     * Set through AnimalsEmptyStateFragmentInjector and read through the getters below.
     */
    public Analytics analytics;
    public ContactViewModel contactDetailsViewModel;
    public SnackbarHelper snackbarFactory;
    /**
     * Stays false unless the arguments say otherwise, so a fragment created without arguments
     * shows the login variant.
     */
    private boolean isCustomer;
    private final CompositeDisposable disposableBag = new CompositeDisposable();
    /**
     * Maps view ids to views found in the current view hierarchy; only non-null lookups are
     * stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        setHasOptionsMenu(true);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.no_animals_fragment, container, false);
    }

    private final void setupViews() {
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            this.isCustomer = arguments.getBoolean("isCustomer");
        }
        if (this.isCustomer) {
            ((TextView) findCachedView(ResourceIds.emptyStateTitle)).setText(getString(R.string.animals_empty_title));
            ((TextView) findCachedView(ResourceIds.emptyStateInfo)).setText(getString(R.string.animals_empty_info));
            LFColoredButton button = (LFColoredButton) findCachedView(ResourceIds.emptyStateBtn);
            button.setText(getString(R.string.animals_empty_btn));
            Intrinsics.checkNotNullExpressionValue(button, "setupViews$lambda$1");
            ClickBinder.bind(button, new CookiePolicyClick());
            // Every URL emitted by getWebUrl opens WebViewActivity; a failure goes to
            // UrlErrorLogger, and the subscription is kept in disposableBag.
            DisposableExtensions.addTo(DisposableExtensions.subscribeBy(getContactDetailsViewModel().getWebUrl(), new WebPageOpener(), UrlErrorLogger.INSTANCE), this.disposableBag);
        } else {
            LFColoredButton button = (LFColoredButton) findCachedView(ResourceIds.emptyStateBtn);
            Intrinsics.checkNotNullExpressionValue(button, "emptyStateBtn");
            ClickBinder.bind(button, new LoginClick());
        }
        Resources resources = getResources();
        String videoFileName = getString(R.string.onboarding_video);
        Context context = getActivity();
        int resourceId = resources.getIdentifier(videoFileName, "raw", context != null ? context.getPackageName() : null);
        StringBuilder sb = new StringBuilder();
        sb.append("android.resource://");
        Context context2 = getActivity();
        StringBuilder append = sb.append(context2 != null ? context2.getPackageName() : null).append('/');
        String sb2 = append.append(resourceId).toString();
        Uri uri = Uri.parse(sb2);
        VideoView videoView = (VideoView) findCachedView(ResourceIds.emptyStateVideo);
        videoView.setVideoURI(uri);
        videoView.start();
        // Restarting on completion makes the video loop for as long as the view lives.
        videoView.setOnCompletionListener(mediaPlayer -> loopVideo(mediaPlayer));
    }

    /**
     * Calling start on a player that has completed plays it again from the beginning.
     */
    private static final void loopVideo(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before trackEvent and setupViews, since both read injected fields
        // through the getters.
        App.Companion.getAppComponent().injectAnimalsEmptyState(this);
        Analytics.trackEvent$default(getAnalytics(), Analytics.AnalyticsEvent.ANIMAL_EMPTY_STATE, null, null, null, 14, null);
        setupViews();
    }

    /**
     * Replaces whatever is in nav_fragment_container with a new AnimalsFragment tagged "animals";
     * if the manager, transaction or replaced result is null, the step is silently skipped.
     */
    private final void openAnimalsFragment() {
        androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = new AnimalsFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
                FragmentTransaction replaced = transaction.replace(R.id.nav_fragment_container, fragment, "animals");
                if (replaced != null) {
                    replaced.commit();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here keeps findCachedView from returning views of a destroyed
        // hierarchy when the view is recreated.
        clearViewCache();
        // The web-URL subscription belongs to this view; onViewCreated makes a new one.
        this.disposableBag.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the onboarding video if it stopped while the fragment was not in the foreground.
        if (!((VideoView) findCachedView(ResourceIds.emptyStateVideo)).isPlaying()) {
            ((VideoView) findCachedView(ResourceIds.emptyStateVideo)).start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 111, which LoginClick uses, are handled here.
        if (requestCode != 111) {
            return;
        }
        // -1 is Activity.RESULT_OK and 0 is Activity.RESULT_CANCELED; any other result code does
        // nothing.
        if (resultCode == -1) {
            openAnimalsFragment();
        } else if (resultCode == 0) {
            SnackbarHelper snackbarHelper = getSnackbarFactory();
            String message = getString(R.string.error_unexpected);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_unexpected)");
            // showSnackbar may return null, and the check below then skips R().
            Snackbar snackbar = snackbarHelper.showSnackbar(message, getActivity(), 0);
            if (snackbar != null) {
                snackbar.show();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for id, else looks it up under a0() and caches it; when a0() is null
     * or the id is absent it returns null without caching, so a later call tries again.
     */
    public View findCachedView(int id) {
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
            } else {
                view = null;
            }
            if (view == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Each getter returns its field when set; when the field is null its name is passed to throwUninitializedPropertyAccessException
     * and null is returned afterwards.
     */
    public final Analytics getAnalytics() {
        Analytics analytics = this.analytics;
        if (analytics != null) {
            return analytics;
        }
        Intrinsics.throwUninitializedPropertyAccessException("analytics");
        return null;
    }

    public final ContactViewModel getContactDetailsViewModel() {
        ContactViewModel contactViewModel = this.contactDetailsViewModel;
        if (contactViewModel != null) {
            return contactViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contactDetailsViewModel");
        return null;
    }

    public final SnackbarHelper getSnackbarFactory() {
        SnackbarHelper snackbarHelper = this.snackbarFactory;
        if (snackbarHelper != null) {
            return snackbarHelper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("snackbarFactory");
        return null;
    }

    /**
     * Called with each URL from getWebUrl; it builds the intent through IntentFactory.createIntent with the pair
     * "url" to that URL and starts WebViewActivity. requireActivity throws if the fragment is not
     * attached to an activity.
     */
    private final class WebPageOpener extends Lambda implements Function1 {
        WebPageOpener() {
            super(1);
        }

        public final void openWebPage(String it) {
            Intrinsics.checkNotNullParameter(it, "it");
            Fragment fragment = AnimalsEmptyStateFragment.this;
            Pair[] pairs = {TuplesKt.to("url", it)};
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
            fragment.startActivity(intents.IntentFactory.createIntent(activity, WebViewActivity.class, pairs));
        }

        /**
         * Entry point of the function type: casts the argument to String, runs openWebPage and
         * returns Unit.INSTANCE.
         */
        @Override
        public Object invoke(Object obj) {
            openWebPage((String) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Button action for customers, forwarding the click to the contact view model's
     * openCookiePolicy.
     */
    private final class CookiePolicyClick extends Lambda implements kotlin.jvm.functions.Function0 {
        CookiePolicyClick() {
            super(0);
        }

        public final void onClick() {
            AnimalsEmptyStateFragment.this.getContactDetailsViewModel().openCookiePolicy();
        }

        @Override
        public Object invoke() {
            onClick();
            return Unit.INSTANCE;
        }
    }

    /**
     * Button action for non-customers: logs a LOGIN event for the MY_ANIMALS screen, then starts
     * LoginActivity for result with code 111, which onActivityResult handles; when p() is null a
     * null intent is passed.
     */
    private final class LoginClick extends Lambda implements kotlin.jvm.functions.Function0 {
        LoginClick() {
            super(0);
        }

        public final void onClick() {
            Analytics.trackEvent$default(AnimalsEmptyStateFragment.this.getAnalytics(), Analytics.AnalyticsEvent.LOGIN, Analytics.AnalyticsScreen.MY_ANIMALS, null, null, 12, null);
            Fragment fragment = AnimalsEmptyStateFragment.this;
            FragmentActivity activity = fragment.getActivity();
            fragment.startActivityForResult(activity != null ? intents.IntentFactory.createIntent(activity, LoginActivity.class, new Pair[0]) : null, 111);
        }

        @Override
        public Object invoke() {
            onClick();
            return Unit.INSTANCE;
        }
    }
}
