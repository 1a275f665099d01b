/*
 * WebView that shows content HTML: loadContent fills a template from the injected
 * MediaContentViewModel and loads the result against the asset folder. JavaScript is enabled, and
 * a custom client sends every link the page tries to follow to LinkOpener instead of navigating
 * inside the view. Each time a page finishes loading, the client runs the view model's table-fix
 * script in it.
 */
package se.beltavel.beltavel.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import links.LinkOpener;

import app.mediadata.MediaContentViewModel;

import se.beltavel.beltavel.App;

public final class MediaWebView extends WebView {
	public MediaWebView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		Intrinsics.checkNotNullParameter(context, "context");
		this.viewCache = new LinkedHashMap();
		// Injection must set contentViewModel here, because the client and loadContent read it
		// through getContentViewModel, which throws if it is still unset.
		App.Companion.getAppComponent().injectMediaWebView(this);
		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);
		this.setWebViewClient(this.getCustomWebViewClient());
	}

	// Default-arguments constructor: mask bit 2 drops the attributes, bit 4 the style.
	public MediaWebView(Context context, AttributeSet attr, int defStyle, int mask, DefaultConstructorMarker marker) {
		this(context, (mask & 2) != 0 ? null : attr, (mask & 4) != 0 ? 0 : defStyle);
	}

	public final MediaContentViewModel getContentViewModel() {
		MediaContentViewModel viewModel = this.contentViewModel;
		if (viewModel != null) {
			return viewModel;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("contentViewModel");
			return (MediaContentViewModel) null;
		}
	}

	private WebViewClient getCustomWebViewClient() {
		WebViewClient client = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intrinsics.checkNotNullParameter(url, "url");
				Context context = MediaWebView.this.getContext();
				// mask 2: the last argument takes its default value
				LinkOpener.open(context, url, false, 2, null);
				// Returning true tells the WebView not to load the URL itself.
				return true;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				Context context = MediaWebView.this.getContext();
				// String.valueOf turns a null request into the string "null".
				LinkOpener.open(context, String.valueOf(request != null ? request.getUrl() : null), false, 2, null);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Intrinsics.checkNotNullParameter(view, "view");
				Intrinsics.checkNotNullParameter(url, "url");
				super.onPageFinished(view, url);
				// Runs after every finished load, including each one started by loadContent.
				view.loadUrl(MediaWebView.this.getContentViewModel().getTableFixScript());
			}
		};
		return (WebViewClient) client;
	}

	public final void loadContent(String content) {
		String template = this.getContentViewModel().getPageHtmlTemplate();
		// The template needs one format specifier to hold the content; for example,
		// "<body>%s</body>" with "Hi" gives "<body>Hi</body>". Percent signs inside the content
		// argument are not interpreted.
		String formatted = String.format(template, Arrays.copyOf(new Object[]{content}, 1));
		String pageHtml = formatted;
		// The asset base URL makes relative paths in the HTML resolve to files bundled in the
		// app's assets. No history URL is given.
		this.loadDataWithBaseURL("file:///android_asset/", pageHtml, "text/html", "UTF-8", (String) null);
	}

	public final void setContentViewModel(MediaContentViewModel viewModel) {
		Intrinsics.checkNotNullParameter(viewModel, "<set-?>");
		this.contentViewModel = viewModel;
	}

	public MediaWebView(Context context, AttributeSet attr) {
		this(context, attr, 0, 4, null);
		Intrinsics.checkNotNullParameter(context, "context");
	}

	public Map<Integer, View> viewCache;
	public MediaContentViewModel contentViewModel;
}
