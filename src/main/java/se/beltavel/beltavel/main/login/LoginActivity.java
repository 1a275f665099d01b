/*
 * Lets the customer log in on the portal's login page, shown in a web view. After each page load
 * the cookies the portal has set are handed to the use case; once they hold the session, it is
 * stored and the customer's animals are fetched (so the next onboarding screen knows whether there
 * are any), then the result is RESULT_OK and the activity finishes. Backing out leaves the default
 * RESULT_CANCELED. Callers start it for a result with request code 111.
 */
package se.beltavel.beltavel.main.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseActivity;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import logging.Logger;

import login.AnimalsUseCase;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;

import ui.SnackbarHelper;

public final class LoginActivity extends BaseActivity {
    @Inject
    public SnackbarHelper snackbarFactory;
    @Inject
    public AnimalsUseCase animalsUseCase;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean loggedIn;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        App.Companion.getAppComponent().injectLogin(this);
        CookieManager.getInstance().setAcceptCookie(true);
        WebView webView = findViewById(R.id.loginWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoginPageClient());
        webView.loadUrl(animalsUseCase.getLoginUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    /** A failed animal fetch still counts as logged in: the session is stored. */
    private void finishLoggedIn(Throwable error) {
        if (error != null) {
            Logger.Companion.log("Failed to fetch animals after login " + error.getMessage());
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Watches the portal's pages: the session is taken as soon as a loaded page has set it, and a
     * page that fails to load shows the generic error.
     */
    private final class LoginPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            String cookies = CookieManager.getInstance().getCookie(url);
            if (!loggedIn && cookies != null && animalsUseCase.saveSession(cookies)) {
                loggedIn = true;
                disposables.add(animalsUseCase.loadAnimals()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(animals -> finishLoggedIn(null), error -> finishLoggedIn(error)));
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                Snackbar snackbar = snackbarFactory.showSnackbar(getString(R.string.error_unexpected), LoginActivity.this, Snackbar.LENGTH_LONG);
                if (snackbar != null) {
                    snackbar.show();
                }
            }
        }
    }
}
