/*
 * Sets the fragment's public image loader field to the given ImageHelper.
 */
package app.feed;

import ui.ImageHelper;

public final class FragmentImageLoaderInjector {
  public static void setImageLoader(MediaContentFragment fragment, ImageHelper helper) {
    fragment.imageLoader = helper;
  }

}
