/*
 * Shows the vet information screen. onCreate sets the layout, injects dependencies, records an
 * analytics event, sets the title and binds the my-animals button, which sets a flag on
 * MainActivity and closes this screen. Injection has to run before getAnalytics, because that
 * getter throws while the field is still null.
 */
package se.beltavel.beltavel.main.bravizo;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import analytics.Analytics;

import app.config.ResourceIds;

import base.AppActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.MainActivity;
import se.lf.mobile.aurora.display.LFColoredButton;

import click.ClickBinder;

public final class FirstVetActivity extends AppActivity {
    /**
     * Maps view ids to views already found, so repeated lookups skip findViewById.
     */
    public Map<Integer, View> viewCache;

    @Inject
    public Analytics analytics;

    public FirstVetActivity() {
        super();
        viewCache = new LinkedHashMap();
    }

    @Override
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(i));
        // On a miss the view is looked up once. A null result is returned but not stored, so a
        // later call for the same id tries again.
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
        // Returns the injected instance or throws an uninitialized-property exception, so the
        // return after the throw is never reached.
        if (analytics != null) {
            return analytics;
        }
        Intrinsics.throwUninitializedPropertyAccessException("analytics");
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.firstvet_activity);
        App.Companion.getAppComponent().injectFirstVet(this);
        Analytics.trackEvent$default(getAnalytics(), Analytics.AnalyticsEvent.FIRST_VET_INFO, null, null, null, 14, null);
        String string = getString(R.string.injuries_first_vet_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.injuries_first_vet_title)");
        setTitle(string);
        LFColoredButton button = (LFColoredButton) findCachedView(ResourceIds.myAnimalsBtn);
        Intrinsics.checkNotNullExpressionValue(button, "myAnimalsBtn");
        // Returns to the main screen showing the user's animals
        final class MyAnimalsClickAction extends Lambda implements Function0 {
            MyAnimalsClickAction() {
                super(0);
            }

            public final void onClick() {
                // The flag is set before finish, so it is already in place by the time this
                // activity closes.
                MainActivity.Companion.setShowMyAnimals(true);
                FirstVetActivity.this.finish();
            }

            @Override
            public Object invoke() {
                onClick();
                return Unit.INSTANCE;
            }
        }
        // A click runs invoke, which calls onClick and returns Unit.
        ClickBinder.bind(button, new MyAnimalsClickAction());
    }
}
