/*
 * Wires the contact screen's rows to page openings. Most rows call a ContactViewModel method, and
 * the resulting URL comes back later through getWebUrl, whose subscription opens each one in
 * WebViewActivity. The contact-info row instead takes its URL straight from SettingsViewModel. The
 * device id line shows "-" when there is none. The subscription lives in disposables and is
 * cleared in onDestroy before the superclass teardown.
 */
package se.beltavel.beltavel.main.sidemenu;

import android.os.Bundle;
import android.widget.TextView;

import analytics.Analytics;

import app.preferences.SettingsViewModel;
import app.sidemenu.binding.ContactViewModel;

import base.BaseActivity;

import click.ClickBinder;

import gf.DisposableExtensions;

import intents.IntentFactory;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.TuplesKt;
import kotlin.Unit;

import logging.Logger;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.WebViewActivity;

/**
 * The side menu's contact page: the information pages ContactViewModel opens, the customer's
 * contact information page and this device's id.
 */
public final class ContactActivity extends BaseActivity {
    public ContactViewModel viewModel;
    public SettingsViewModel navigator;
    public Analytics analytics;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.Companion.getAppComponent().injectContact(this);
        setContentView(R.layout.contact_activity);
        // This subscription is made before any row is bound, so it is in place by the time any
        // click can ask for a page. An error here is only logged.
        DisposableExtensions.addTo(DisposableExtensions.subscribeBy(viewModel.getWebUrl(), url -> {
            openWebPage(url);
            return Unit.INSTANCE;
        }, error -> {
            Logger.Companion.log("Failed to get url for contact pages " + error.getMessage());
            return Unit.INSTANCE;
        }), disposables);
        bind(R.id.contactHelp, viewModel::openHelpPage);
        bind(R.id.contactTerms, viewModel::openTermsPage);
        bind(R.id.contactImprint, viewModel::openImprintPage);
        bind(R.id.contactCookies, viewModel::openCookiePolicy);
        bind(R.id.contactAccessibility, viewModel::openAccessibilityPage);
        bind(R.id.contactDataProtection, viewModel::openDataProtectionPage);
        // This row does not go through getWebUrl: its URL is read synchronously at click time.
        bind(R.id.contactInfo, () -> openWebPage(navigator.getContactInfo()));
        String deviceId = navigator.getDeviceId();
        ((TextView) findViewById(R.id.contactDeviceId)).setText(getString(R.string.contact_device_id, deviceId == null ? "-" : deviceId));
    }

    /**
     * Adapts a Runnable to ClickBinder's Kotlin callback, which must return Unit.
     */
    private void bind(int id, Runnable action) {
        ClickBinder.bind(findViewById(id), () -> {
            action.run();
            return Unit.INSTANCE;
        });
    }

    private void openWebPage(String url) {
        startActivity(IntentFactory.createIntent(this, WebViewActivity.class, TuplesKt.to("url", url)));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
