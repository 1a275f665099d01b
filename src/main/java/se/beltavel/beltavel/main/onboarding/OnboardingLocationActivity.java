/*
 * Asks for fine location permission during onboarding over a looping background video, then moves
 * on to the next onboarding screen. setupViews fills a shared permission layout with this screen's
 * texts and binds three clicks. Accept requests the permission, deny records that there is no
 * consent and navigates on, and the disclaimer link logs an analytics event and shows an alert
 * whose only button is OK. navigateToNextScreen opens the animals screen when the injected use
 * case reports existing animals, and the content screen otherwise. Both injected fields must be
 * set in onCreate before any of this runs.
 */
package se.beltavel.beltavel.main.onboarding;

import analytics.Analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import base.BaseActivity;

import click.ClickBinder;

import dialogs.Alerts;

import intents.IntentFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import login.AnimalsUseCase;

import permissions.PermissionRequest;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.onboarding.getanimals.OnboardingAnimalsActivity;
import se.lf.mobile.aurora.display.LFColoredButton;

import app.config.ResourceIds;

public final class OnboardingLocationActivity extends BaseActivity {
    @Inject
    public Analytics analytics;
    @Inject
    public AnimalsUseCase loginViewModel;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @SuppressLint({"CheckResult"})
    private final void requestLocationPermission() {
        // Only a grant records consent and navigates. A refusal leaves the user on this screen,
        // free to try again or press deny.
        Function1<Boolean, Unit> onResult = granted -> {
            Intrinsics.checkNotNullExpressionValue(granted, "granted");
            if (granted) {
                getAnalytics().setLocationConsent(true);
                navigateToNextScreen();
            }
            return Unit.INSTANCE;
        };
        // Each accept click starts a new permission request, and the result stream feeds onResult
        // through the adapter below.
        new PermissionRequest(this).request("android.permission.ACCESS_FINE_LOCATION").subscribe(result -> requestLocationPermission$lambda$1(onResult, result));
    }

    /**
     * Adapts the stream callback to the Kotlin function by passing the emitted value through
     * unchanged.
     */
    private static final void requestLocationPermission$lambda$1(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(obj);
    }

    private final void setupViews() {
        int resourceId = getResources().getIdentifier(getString(R.string.onboarding_video), "raw", getPackageName());
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + resourceId);
        ((VideoView) findCachedView(ResourceIds.videoView)).setVideoURI(videoUri);
        ((VideoView) findCachedView(ResourceIds.videoView)).start();
        ((VideoView) findCachedView(ResourceIds.videoView)).setOnCompletionListener(player -> restartVideo(player));
        ((TextView) findCachedView(ResourceIds.permissionLayout).findViewById(ResourceIds.permissionHeader)).setText(getString(R.string.onboarding_location_permission_header));
        // The buttons live inside the included permission layout, so they are found through that
        // layout rather than through the view cache.
        LFColoredButton acceptButton = (LFColoredButton) findCachedView(ResourceIds.permissionLayout).findViewById(ResourceIds.acceptButton);
        acceptButton.setText(getString(R.string.onboarding_location_permission_accept_button));
        Intrinsics.checkNotNullExpressionValue(acceptButton, "setupViews$lambda$2");
        ClickBinder.bind(acceptButton, () -> {
            requestLocationPermission();
            return Unit.INSTANCE;
        });
        Button button = (Button) findCachedView(ResourceIds.permissionLayout).findViewById(ResourceIds.denyButton);
        button.setText(getString(R.string.onboarding_location_permission_denial_button));
        Intrinsics.checkNotNullExpressionValue(button, "setupViews$lambda$3");
        // Denying still continues onboarding, after storing false location consent.
        ClickBinder.bind(button, () -> {
            getAnalytics().setLocationConsent(false);
            navigateToNextScreen();
            return Unit.INSTANCE;
        });
        TextView textView = (TextView) findCachedView(ResourceIds.permissionLayout).findViewById(ResourceIds.disclaimerButton);
        // Puts the gear drawable on the right side of the text and no drawable on the other sides.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gear_20, 0);
        textView.setText(getString(R.string.onboarding_location_permission_disclaimer_button));
        Intrinsics.checkNotNullExpressionValue(textView, "setupViews$lambda$4");
        ClickBinder.bind(textView, () -> {
            Analytics.trackEvent$default(getAnalytics(), Analytics.AnalyticsEvent.ONBOARDING_READ_MORE, null, null, null, 14, null);
            Context context = this;
            String disclaimer = context.getString(R.string.onboarding_location_permission_disclaimer);
            Intrinsics.checkNotNullExpressionValue(disclaimer, "getString(R.string.onboa\u2026on_permission_disclaimer)");
            // Shows the disclaimer text in an alert whose only button is added by
            // AlertDialogSetup.
            Alerts.alert$default(context, disclaimer, null, AlertDialogSetup.INSTANCE, 2, null).show();
            return Unit.INSTANCE;
        });
    }

    private static final void restartVideo(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }

    private final void navigateToNextScreen() {
        // Example: a user who already has animals goes to OnboardingAnimalsActivity, while a user
        // with none goes straight to OnboardingContentActivity. This activity is not finished, so
        // it stays on the back stack.
        startActivity(getLoginViewModel().hasAnimals() ? IntentFactory.createIntent(this, OnboardingAnimalsActivity.class, new Pair[0]) : IntentFactory.createIntent(this, OnboardingContentActivity.class, new Pair[0]));
    }

    /**
     * Same lookup as in OnboardingContentActivity: non-null results are cached, and ids that are
     * not found return null and are looked up again on the next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Throws until onCreate has injected the field; the getter below behaves the same way.
     */
    public final Analytics getAnalytics() {
        Analytics value = this.analytics;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("analytics");
        return null;
    }

    public final AnimalsUseCase getLoginViewModel() {
        AnimalsUseCase animalsUseCase = this.loginViewModel;
        if (animalsUseCase != null) {
            return animalsUseCase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.onboarding_location_activity);
        App.Companion.getAppComponent().injectOnboardingLocation(this);
        // Logs the screen view once per creation. It runs after injection so that getAnalytics
        // does not throw.
        Analytics.trackEvent$default(getAnalytics(), Analytics.AnalyticsEvent.ONBOARDING_LOCATION_SETTINGS, null, null, null, 14, null);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the looping video when the screen is shown again and it is not playing.
        if (!((VideoView) findCachedView(ResourceIds.videoView)).isPlaying()) {
            ((VideoView) findCachedView(ResourceIds.videoView)).start();
        }
    }
}
