/*
 * Displays a blog post that arrives whole in the intent, with no network load of its own. onCreate
 * injects, then reads the parcelled MediaContent and fills in the name, title, round thumbnail and
 * HTML body. Nothing is subscribed, so onDestroy has nothing to tear down.
 */
package se.beltavel.beltavel.main.mediacontent;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import analytics.Analytics;

import app.mediadata.MediaContentViewModel;

import base.BaseActivity;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.utils.ui.MediaWebView;

import ui.ImageHelper;

/**
 * Shows the blog post handed over in the "blog" extra: the blog's round thumbnail, name and title,
 * and the post's HTML body in a MediaWebView.
 */
public final class BlogActivity extends BaseActivity {
    @Inject
    public Analytics analytics;
    @Inject
    public MediaContentViewModel contentViewModel;
    @Inject
    public ImageHelper imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_activity);
        App.Companion.getAppComponent().injectBlog(this);
        // The starter must put a MediaContent under "blog"; it is used below without a null check.
        MediaContent blog = getIntent().getParcelableExtra("blog");
        setTitle(blog.getTitle());
        ((TextView) findViewById(R.id.mediaName)).setText(blog.getName());
        ((TextView) findViewById(R.id.mediaTitle)).setText(blog.getTitle());
        imageLoader.loadHttpsImage(blog.getThumbnail(), (ImageView) findViewById(R.id.mediaImage));
        ((MediaWebView) findViewById(R.id.mediaBody)).loadContent(blog.getBody());
    }
}
