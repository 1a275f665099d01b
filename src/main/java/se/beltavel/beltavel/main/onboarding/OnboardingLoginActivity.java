/*
 * Shows the onboarding video in a loop behind two choices, customer or not customer, and a country
 * selector. Tapping "customer" starts LoginActivity for a result, and onActivityResult sends a
 * successful login on to OnboardingLocationActivity or shows an error snackbar on cancel. "Not a
 * customer" goes straight to OnboardingLocationActivity. The flag image and the analytics country
 * follow a subscription to the settings view model's country selections, which onCreate sets up
 * before setUpViews calls emitCurrentCountry. Picking a country in the dialog passes it to the
 * picker listener and then restarts the app; the subscription lives in a bag cleared in onDestroy.
 */
package se.beltavel.beltavel.main.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.config.Country;
import app.config.ResourceIds;
import app.preferences.CountryPickerComponents;
import app.preferences.SettingsViewModel;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import analytics.Analytics;

import click.ClickBinder;

import gf.DisposableExtensions;

import logging.Logger;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.login.LoginActivity;
import se.beltavel.beltavel.main.outside.ProxyActivity;
import se.lf.mobile.aurora.display.LFColoredButton;

import ui.SnackbarHelper;

import dialogs.DialogHelper;

import intents.IntentFactory;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import base.BaseActivity;

/**
 * Asks if the user is a customer, and if so navigates to {@link se.beltavel.beltavel.main.login.LoginActivity}
 * <p>
 * After a successful login, or if the user selects that she/he is not a customer, goes to
 * {@link OnboardingLocationActivity}
 */

public final class OnboardingLoginActivity extends BaseActivity {
    /**
     * Injected fields stay null until the inject call in onCreate, so nothing may read them before
     * that line runs.
     */
    @Inject public SettingsViewModel settingsViewModel;

    @Inject public Analytics analytics;

    @Inject public SnackbarHelper snackbarFactory;

    /**
     * Keyed by view ID and only ever given non-null views, so an ID missing from the layout is
     * looked up again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Holds the country-selection subscription so onDestroy can clear it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        // Must come before the next line, because getAnalytics returns null until injection has
        // run.
        App.Companion.getAppComponent().injectOnboardingLogin(this);
        // 14 is the Kotlin default-argument mask for the omitted parameters
        Analytics.trackEvent$default(getAnalytics(), Analytics.AnalyticsEvent.ONBOARDING_START, null, null, null, 14, null);
        // Subscribing here, before setUpViews calls emitCurrentCountry, puts the subscriber in
        // place before that emission.
        observeSelectedCountry();
        setUpViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isPlaying check avoids calling start again on the first resume, when setUpViews has
        // already started the video.
        if (!((VideoView) this.findViewCached(ResourceIds.videoView)).isPlaying()) {
            ((VideoView) this.findViewCached(ResourceIds.videoView)).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bag so the country subscription stops touching the flag view and analytics
        // after this activity is gone.
        disposeSubscriptions();
    }

    /**
     * Returns the cached view, or looks it up with findViewById and caches it if found. It returns
     * null when the ID is absent, and callers cast the result without a null check, so each ID
     * they pass must exist in welcome_activity.
     */
    public View findViewCached(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public final void disposeSubscriptions() {
        disposables.clear();
    }

    public final void observeSelectedCountry() {
        // For each emitted country, shows its flag and tells analytics about it. Errors are only
        // logged, and the disposable is added to the bag cleared in onDestroy.
        DisposableExtensions.addTo(
            DisposableExtensions.subscribeBy(
                getSettingsViewModel().getCountrySelections(),
                (country -> {
                    ((ImageView) this.findViewCached(ResourceIds.selectedCountryFlag)).setImageResource(country.getFlagResId());
                    getAnalytics().setCountry(country);
                    return Unit.INSTANCE;
                }),
                (error -> {
                    Logger.Companion.log("Failed miserably but quietly to fetch chosen country");
                    return Unit.INSTANCE;
                })
            ),
            disposables
        );
    }

    private void setUpViews() {
        // The raw video is found by the resource name stored in R.string.onboarding_video, and its
        // numeric ID becomes the last path segment of an android.resource URI for this package.
        int videoId = getResources().getIdentifier(getString(R.string.onboarding_video), "raw", getPackageName());
        Uri uri = Uri.parse("android.resource://" + this.getPackageName() + "/" + videoId);
        VideoView videoView = (VideoView) this.findViewCached(ResourceIds.videoView);
        videoView.setVideoURI(uri);
        videoView.start();
        // Restarting the finished MediaPlayer from its completion callback makes the video loop.
        videoView.setOnCompletionListener(OnboardingLoginActivity::playVideoLoop);
        ((TextView) this.findViewCached(ResourceIds.onboardingContent).findViewById(ResourceIds.onboardingActionText)).setText(this.getString(R.string.onboarding_action));
        LFColoredButton isCustomerBtn = this.findViewCached(ResourceIds.onboardingContent).findViewById(ResourceIds.isCustomerButton);
        isCustomerBtn.setText(this.getString(R.string.onboarding_is_customer_button));
        // Tracks a LOGIN event for the ONBOARDING screen, then starts LoginActivity with request
        // code 111, the code onActivityResult filters on.
        ClickBinder.bind(isCustomerBtn, () -> {
            // 12 is the Kotlin default-argument mask for the omitted parameters
            Analytics.trackEvent$default(getAnalytics(), Analytics.AnalyticsEvent.LOGIN, Analytics.AnalyticsScreen.ONBOARDING, null, null, 12, null);
            Intent intent = IntentFactory.createIntent(this, LoginActivity.class, new Pair[0]);
            startActivityForResult(intent, 111);
            return Unit.INSTANCE;
        });
        Button isNotCustomerBtn = this.findViewCached(ResourceIds.onboardingContent).findViewById(ResourceIds.isNotCustomerButton);
        isNotCustomerBtn.setText(this.getString(R.string.onboarding_is_not_customer_button));
        ClickBinder.bind(isNotCustomerBtn, () -> {
            // Unlike the video screen, this does not call finish, so this activity stays on the
            // back stack under OnboardingLocationActivity.
            this.startActivity(IntentFactory.createIntent(this, OnboardingLocationActivity.class, new Pair[0]));
            return Unit.INSTANCE;
        });
        ((TextView) this.findViewCached(ResourceIds.onboardingContent).findViewById(ResourceIds.onboardingInformationText)).setText(this.getString(R.string.onboarding_information));
        // Asks the view model to push the current country through the subscription made in
        // observeSelectedCountry, so the flag is set on first display.
        getSettingsViewModel().emitCurrentCountry();
        LinearLayout countrySelectBtn = (LinearLayout) this.findViewCached(ResourceIds.selectCountryBtn);
        ClickBinder.bind(countrySelectBtn, () -> {
            OnboardingLoginActivity.openCountryPickerStatic(this);
            return Unit.INSTANCE;
        });
    }

    static private void playVideoLoop(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }

    /**
     * Static wrappers that only forward to the private instance methods; the click and dialog
     * lambdas call through them.
     */
    public static final void restartAppStatic(OnboardingLoginActivity activity) {
        activity.restartApp();
    }

    public static final void openCountryPickerStatic(OnboardingLoginActivity activity) {
        activity.showCountryPicker();
    }

    // Relaunches the app from ProxyActivity in a fresh task and ends this process
    private void restartApp() {
        // FLAG_ACTIVITY_CLEAR_TASK only works together with FLAG_ACTIVITY_NEW_TASK, and together
        // they remove every activity in the current task before ProxyActivity starts.
        Intent intent = IntentFactory.createIntent(this, ProxyActivity.class, new Pair[0]);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        System.exit(0);
    }

    private void showCountryPicker() {
        CountryPickerComponents pickerComponents = getSettingsViewModel().createPickerComponents();
        List<Country> countries = pickerComponents.getCountries();
        // The names are built in the same order as countries, so dialog row n shows country n. For
        // example, with three countries the rows are indexes 0 to 2.
        List<String> pickerNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(countries, 10));
        for (Country country : countries) {
            pickerNames.add(getString(country.getNameResId()));
        }
        DialogHelper.showSelectionDialog(this, "", pickerNames, ((dialogInterface, index) -> {
            // The index is mapped back through a second getCountries() call, which assumes it
            // returns the same order as the list used to build the names.
            Logger.Companion.log("Selected country " + pickerComponents.getCountries().get(index));
            pickerComponents.getListener().onCountryPicked(pickerComponents.getCountries().get(index));
            // The restart runs after the listener has received the new country.
            OnboardingLoginActivity.restartAppStatic(this);
            return Unit.INSTANCE;
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from any request other than the LoginActivity launch.
        if (requestCode != 111) {
            return;
        }
        // Result codes other than OK and CANCELED are ignored, and this screen stays shown.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                Intent intent = IntentFactory.createIntent(this, OnboardingLocationActivity.class, new Pair[0]);
                startActivity(intent);
                break;
            }
            case Activity.RESULT_CANCELED: {
                Snackbar s = getSnackbarFactory().showSnackbar(this.getString(R.string.error_unexpected), this, 0);
                // showSnackbar may return null, so show is only called on a real instance.
                if (s != null) {
                    s.show();
                }
            }
        }
    }

    public final SettingsViewModel getSettingsViewModel() {
        return this.settingsViewModel;
    }

    public final Analytics getAnalytics() {
        return this.analytics;
    }

    public final SnackbarHelper getSnackbarFactory() {
        return this.snackbarFactory;
    }
}
