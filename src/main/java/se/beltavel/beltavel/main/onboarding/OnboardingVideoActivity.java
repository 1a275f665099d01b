/*
 * Acts as the first onboarding screen. It starts the analytics session, logs the splash-screen
 * event, hides the status bar and loops the onboarding video behind a get-started button. The
 * button opens OnboardingLoginActivity and finishes this activity, so Back does not return here.
 * onResume restarts the video if it has stopped, and views are found through a per-activity cache.
 */
package se.beltavel.beltavel.main.onboarding;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import app.config.ResourceIds;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import analytics.Analytics;

import click.ClickBinder;

import base.BaseActivity;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;

import intents.IntentFactory;

import kotlin.Pair;
import kotlin.Unit;

/**
 * Welcome activity. Acts as a welcome message with
 * a video playing in the background and a get started button
 * <p>
 * When get started button is tapped, {@link OnboardingLoginActivity} is launched
 */
public final class OnboardingVideoActivity extends BaseActivity {
	@Inject public Analytics analytics;

	public Map<Integer, View> viewCache = new LinkedHashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onboarding_video_activity);
		// Injection must come before the analytics calls below, since the field is null until
		// then.
		App.Companion.getAppComponent().injectOnboardingVideo(this);
		// The session is started before the first event is tracked on the next line.
		getAnalytics().startSession();
		// 14 is the Kotlin default-argument mask for the omitted parameters
		Analytics.trackEvent$default(getAnalytics(), Analytics.AnalyticsEvent.SPLASH_SCREEN, null, null, null, 14, null);
		getWindow()
			.getDecorView()
			.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

		int videoId = this.getResources().getIdentifier(this.getString(R.string.onboarding_video), "raw", this.getPackageName());
		Uri uri = Uri.parse("android.resource://" + this.getPackageName() + "/" + videoId);
		VideoView videoView = (VideoView) findViewCached(ResourceIds.videoView);
		videoView.setVideoURI(uri);
		videoView.start();
		// Restarting the player on completion loops the video.
		videoView.setOnCompletionListener(OnboardingVideoActivity::playVideoLoop);

		Button btnGetStarted = (Button) findViewCached(ResourceIds.onboardingGetStartedBtn);
		ClickBinder.bind(btnGetStarted, () -> {
			Intent intent = IntentFactory.createIntent(this, OnboardingLoginActivity.class, new Pair[0]);
			startActivity(intent);
			// finish removes this screen from the back stack once login onboarding begins.
			finish();
			return Unit.INSTANCE;
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!((VideoView) this.findViewCached(ResourceIds.videoView)).isPlaying()) {
			((VideoView) this.findViewCached(ResourceIds.videoView)).start();
		}
	}

	/**
	 * Caches only found views and returns null for missing IDs. The casts at its call sites assume
	 * videoView and onboardingGetStartedBtn exist in onboarding_video_activity.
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

	private static void playVideoLoop(MediaPlayer mediaPlayer) {
		mediaPlayer.start();
	}

	public final Analytics getAnalytics() {
		return this.analytics;
	}
}
