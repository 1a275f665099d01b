/*
 * Draws a divider with a fixed thickness along one axis that fills along the other. The
 * constructor reads color, thickness and orientation from attributes, and falls back to dark gray,
 * a default dimension and horizontal. onMeasure then uses the thickness for the height when
 * horizontal or for the width when vertical, and sizes the other axis the standard View way.
 */
package se.lf.mobile.aurora.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import res.ResourceColors;
import res.ResourceDimens;
import res.ResourceStyleables;

import measure.DividerMeasureUtils;

/** A thin divider view with a configurable color, size and orientation. */
public final class LFDivider extends View {
  /**
   * This field initializer runs after View's constructor has finished, so resources are available
   * here. Attributes may override the value later.
   */
  private int dividerSize = getResources().getDimensionPixelSize(ResourceDimens.bl_uk_defaultDividerSize);
  /**
   * Stays 0, which means horizontal, when no attributes are given.
   */
  private int orientation;

  public LFDivider(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LFDivider(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setBackgroundResource(ResourceColors.bl_uk_dark_gray);

    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceStyleables.LFDivider);
      try {
        // A resource id of 0 means the attribute is absent, so the dark gray background set above
        // stays.
        int colorRes = typedArray.getResourceId(ResourceStyleables.LFDivider_b_k_division_color, 0);
        if (colorRes != 0) {
          setBackgroundResource(colorRes);
        }

        // A zero dimension counts as unset, so the attribute cannot make the thickness zero. The
        // cast drops the fraction: 1.5 px becomes 1.
        float customSize = typedArray.getDimension(ResourceStyleables.LFDivider_b_k_division_size, 0);
        if (customSize != 0) {
          dividerSize = (int) customSize;
        }

        // 0 = horizontal, 1 = vertical
        orientation = typedArray.getInt(ResourceStyleables.LFDivider_android_orientation, 0);
      } finally {
        typedArray.recycle();
      }
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int width;
    final int height;

    // Horizontal example: with dividerSize 2, the width follows the parent's spec and the height
    // is resolved from 2.
    switch (orientation) {
      case 0:
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = DividerMeasureUtils.resolveDividerSize(dividerSize, heightMeasureSpec);
        break;
      case 1:
        width = DividerMeasureUtils.resolveDividerSize(dividerSize, widthMeasureSpec);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        break;
      default:
        // Any orientation value other than 0 or 1 fails on the first measure pass.
        throw new IllegalStateException("Unknown orientation: '" + orientation + "'");
    }

    setMeasuredDimension(width, height);
  }
}
