package se.beltavel.beltavel.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.prefs.FileStore;

import base.BaseActivity;

import login.AnimalsUseCase;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;

/**
 * Shows the web page of the "url" extra; with "session_required" the stored session goes along as
 * its cookie. A page that asks for a file gets a photo taken into the file store or a picked file.
 */
public final class WebViewActivity extends BaseActivity {
    private static final int FILE_REQUEST = 112;

    public AnimalsUseCase animalsUseCase;
    public FileStore fileStore;
    private ValueCallback<Uri[]> fileCallback;
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.Companion.getAppComponent().injectWebView(this);
        setContentView(R.layout.webview_activity);
        String url = getIntent().getStringExtra("url");
        if (getIntent().getBooleanExtra("session_required", false)) {
            CookieManager.getInstance().setCookie(url, animalsUseCase.getSessionCookie());
        }
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                fileCallback = callback;
                photoUri = fileStore.createImageUri();
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(Intent.createChooser(params.createIntent(), null)
                        .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera}), FILE_REQUEST);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_REQUEST && fileCallback != null) {
            Uri picked = data != null && data.getData() != null ? data.getData() : photoUri;
            fileCallback.onReceiveValue(resultCode == RESULT_OK ? new Uri[]{picked} : null);
            fileCallback = null;
        }
    }
}
