/*
 * Loads one article by id and binds it into the layout, or shows the error snackbar when the load
 * fails. onCreate inflates the layout and injects before it subscribes, so contentViewModel is set
 * by the time getMediaContent is called. Results are moved to the main thread because bindArticle
 * and showError change views. The subscription is kept in disposables and cleared in onDestroy, so
 * a load that ends after the screen is gone reaches neither callback.
 */
package se.beltavel.beltavel.main.mediacontent;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;

import analytics.Analytics;

import app.mediadata.MediaContentViewModel;

import base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.utils.ui.MediaWebView;

import ui.ImageHelper;
import ui.SnackbarHelper;

/**
 * Shows one article, loaded by the id in the "articleId" extra: its image, its title and its HTML
 * body in a MediaWebView, or its preamble when it has no body (a video or podcast). A failed load
 * shows the error snackbar.
 */
public final class ArticleActivity extends BaseActivity {
    @Inject
    public Analytics analytics;
    @Inject
    public MediaContentViewModel contentViewModel;
    @Inject
    public ImageHelper imageLoader;
    @Inject
    public SnackbarHelper snackbarFactory;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_activity);
        App.Companion.getAppComponent().injectArticle(this);
        // The id comes only from the starting intent and is passed on unchecked.
        String articleId = getIntent().getStringExtra("articleId");
        disposables.add(contentViewModel.getMediaContent(articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindArticle, error -> showError()));
    }

    private void bindArticle(MediaContent article) {
        setTitle(article.getTitle());
        ((TextView) findViewById(R.id.mediaTitle)).setText(article.getTitle());
        imageLoader.loadHttpsImage(article.getImage(), (ImageView) findViewById(R.id.mediaImage));
        ((MediaWebView) findViewById(R.id.mediaBody)).loadContent(article.getBody() != null ? article.getBody() : article.getPreamble());
    }

    private void showError() {
        // showSnackbar may hand back null, in which case nothing is shown.
        Snackbar snackbar = snackbarFactory.showSnackbar(getString(R.string.error_unexpected), this, Snackbar.LENGTH_LONG);
        if (snackbar != null) {
            snackbar.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes the held subscription but leaves the container usable.
        disposables.clear();
    }
}
