/*
 * Shows one media item as a card: title, an image loaded by the injected ImageHelper, a subtitle
 * of media type and animal type, and a click that opens the article screen. The item comes from
 * the fragment arguments under "contentExtra", which MediaPagerAdapter puts there. The image
 * loader is injected from the app component during onCreateView, before it is read.
 */
package app.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.mediacontent.ArticleActivity;
import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.models.MediaType;

import common.AnimalTextFormatter;
import click.ClickBinder;
import app.config.ResourceIds;
import intents.IntentFactory;
import ui.ImageHelper;

public final class MediaContentFragment extends Fragment {

  /**
   * Emptied in onDestroyView, so it holds no views once the fragment's view is gone.
   */
  public Map<Integer, View> viewCache;
  public ImageHelper imageLoader;

  public MediaContentFragment() {
    this.viewCache = new LinkedHashMap<>();
  }

  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  public void clearViewCache() {
    this.viewCache.clear();
  }

  /**
   * Throws UninitializedPropertyAccessException when the loader has not been set yet.
   */
  @NotNull
  public final ImageHelper getImageLoader() {
    ImageHelper imageHelper = this.imageLoader;
    if (imageHelper != null) {
      return imageHelper;
    }
    Intrinsics.throwUninitializedPropertyAccessException("imageLoader");
    return null;
  }

  @Nullable
  public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    View inflate = layoutInflater.inflate(R.layout.curated_media_content_item, viewGroup, false);
    // Must run before getImageLoader below, which throws while the field is still unset.
    App.Companion.getAppComponent().injectMediaContentFragment(this);
    // requireArguments throws IllegalStateException when the fragment has no arguments. A missing
    // entry gives null, which the following lines turn into a null title and empty subtitle parts.
    MediaContent mediaContent = (MediaContent) requireArguments().getParcelable("contentExtra");
    ((TextView) inflate.findViewById(ResourceIds.contentTitle)).setText(mediaContent != null ? mediaContent.getTitle() : null);
    ImageHelper imageLoader = getImageLoader();
    String image = mediaContent != null ? mediaContent.getImage() : null;
    ImageView imageView = (ImageView) inflate.findViewById(ResourceIds.contentImage);
    Intrinsics.checkNotNullExpressionValue(imageView, "view.contentImage");
    imageLoader.loadHttpsImage(image, imageView);
    MediaType type;
    String formatMediaType;
    if (mediaContent != null && (type = mediaContent.getType()) != null) {
      formatMediaType = AnimalTextFormatter.formatMediaType(type, getContext());
    } else {
      formatMediaType = "";
    }
    String str = "";
    if (mediaContent != null) {
      AnimalType animal = mediaContent.getAnimal();
      if (animal != null) {
        str = AnimalTextFormatter.formatAnimalType(animal, getContext());
      }
    }
    ((TextView) inflate.findViewById(ResourceIds.contentSubtitle)).setText(formatMediaType + "  |  " + str);
    Intrinsics.checkNotNullExpressionValue(inflate, "view");
    ClickBinder.bind(inflate, new Function0<Unit>() {
      public void invokeAction() {
        Intent intent;
        Fragment fragment = MediaContentFragment.this;
        FragmentActivity activity = fragment.getActivity();
        intent = null;
        // The intent is built only while the fragment is attached to an activity. Its "articleId"
        // extra carries the item's id, or null when there is no item.
        if (activity != null) {
          intent = IntentFactory.createIntent(activity, ArticleActivity.class, TuplesKt.to("articleId", mediaContent == null ? null : mediaContent.getId()));
        }
        fragment.startActivity(intent);
      }

      public Unit invoke() {
        invokeAction();
        return Unit.INSTANCE;
      }
    });
    return inflate;
  }
}
