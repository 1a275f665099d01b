/*
 * The launcher activity. It shows nothing itself: while onboarding has not been finished it opens
 * the onboarding video, afterwards the main screen, and then it finishes so Back does not return
 * here. OnboardingLoginActivity restarts the app through it after a country change.
 */
package se.beltavel.beltavel.main.outside;

import android.os.Bundle;

import app.prefs.AppPreferences;

import base.BaseActivity;

import intents.IntentFactory;

import javax.inject.Inject;

import kotlin.Pair;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.main.MainActivity;
import se.beltavel.beltavel.main.onboarding.OnboardingVideoActivity;

public final class ProxyActivity extends BaseActivity {
    @Inject
    public AppPreferences appPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.Companion.getAppComponent().injectProxy(this);
        Class<?> next = appPreferences.getShowOnboarding() ? OnboardingVideoActivity.class : MainActivity.class;
        startActivity(IntentFactory.createIntent(this, next, new Pair[0]));
        finish();
    }
}
