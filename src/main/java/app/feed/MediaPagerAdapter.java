/*
 * Pages through a list of media items, one MediaContentFragment per position, and passes each item
 * to its fragment as a parcelable argument.
 */
package app.feed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import se.beltavel.beltavel.models.MediaContent;

import logging.Logger;

public final class MediaPagerAdapter extends FragmentPagerAdapter {

  private List<MediaContent> mediaContents;

  public MediaPagerAdapter(@NotNull FragmentManager fragmentManager, @NotNull List<MediaContent> list) {
    super(fragmentManager);
    Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
    Intrinsics.checkNotNullParameter(list, "content");
    this.mediaContents = list;
  }

  public int getCount() {
    return this.mediaContents.size();
  }

  @NotNull
  public Fragment getItem(int i) {
    Logger.Companion.log("Content " + this.mediaContents);
    MediaContentFragment mediaContentFragment = new MediaContentFragment();
    Bundle bundle = new Bundle();
    // "contentExtra" is the key MediaContentFragment reads in onCreateView. Passing the item
    // through arguments means it comes back with them when the fragment is recreated.
    bundle.putParcelable("contentExtra", this.mediaContents.get(i));
    mediaContentFragment.setArguments(bundle);
    return mediaContentFragment;
  }
}
