/*
 * Builds a checkbox from three image layers inflated into this layout: an empty box, a filled mark
 * and a border. A tap goes through clickListener, which flips isCheckedState in toggle, starts a
 * 150 ms scale animation on the filled image, and then tells the single OnCheckedChangeListener.
 * The two animation listeners keep visibility in step with the animation: the mark and border are
 * shown when a grow animation starts and hidden when a shrink animation ends. The programmatic
 * setters change the stored state without animating or notifying, and tintList is applied again
 * after every style or tint change.
 */
package se.lf.mobile.aurora.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import res.ResourceColors;
import res.ResourceDrawables;
import app.config.ResourceIds;
import res.ResourceLayouts;
import res.ResourceStrings;
import res.ResourceStyleables;

/**
 * A checkbox that scales its check mark in and out when it is toggled.
 */
public class LFCheckBox extends FrameLayout {

  /**
   * Holds only one listener, so setting a new one replaces the old one.
   */
  private CompoundButton.OnCheckedChangeListener checkedChangeListener;
  private ImageView checkboxBorder;
  private ImageView checkBoxEmpty;
  private ImageView checkboxFilled;
  /**
   * This is the source of truth for isChecked and the spoken description. toggle flips it and the
   * setters overwrite it.
   */
  private boolean isCheckedState;
  private ColorStateList tintList;

  /**
   * The order matters: toggle updates the state first, so the listener receives the new value.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      toggle();
      notifyCheckedChanged();
    }
  };

  /**
   * Hiding waits until the animation ends so the shrink can be seen before the mark and border
   * vanish.
   */
  Animation.AnimationListener hideAnimListener = new Animation.AnimationListener() {
    @Override public void onAnimationStart(Animation animation) {
      // Nothing to do
    }

    @Override public void onAnimationEnd(Animation animation) {
      hideCheckmark();
    }

    @Override public void onAnimationRepeat(Animation animation) {
      // Nothing to do
    }
  };

  /**
   * The mark is shown at the start so it is visible as it grows from scale zero.
   */
  Animation.AnimationListener showAnimListener = new Animation.AnimationListener() {

    @Override public void onAnimationStart(Animation animation) {
      showCheckmark();
    }

    @Override public void onAnimationEnd(Animation animation) {
      // Nothing to do
    }

    @Override public void onAnimationRepeat(Animation animation) {
      // Nothing to do
    }
  };

  public LFCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  /**
   * Returns the ImageView used to display empty checkbox.
   *
   * @return the ImageView.
   */
  public ImageView getCheckBoxEmpty() {
    return checkBoxEmpty;
  }

  /**
   * Returns the ImageView used to display filled checkbox.
   *
   * @return the ImageView.
   */
  public ImageView getCheckboxFilled() {
    return checkboxFilled;
  }

  @SuppressLint("GetContentDescriptionOverride")
  @Override
  public CharSequence getContentDescription() {
    // The description follows the stored state, so it changes after every toggle or setter call.
    return isChecked() ? getContext().getString(ResourceStrings.bl_uk_checked_checkbox) :
        getContext().getString(ResourceStrings.bl_uk_unchecked_checkbox);
  }

  /**
   * Returns the checked state of the {@link LFCheckBox}.
   *
   * @return true: checked state.
   */
  public boolean isChecked() {
    return isCheckedState;
  }

  /**
   * Set to white style with green checkbox.
   *
   * @param isWhite true: set to white style boolean.
   */
  public void setStyle(boolean isWhite) {
    // Both branches set the same empty-box background and differ only in the mark and border
    // images.
    if (isWhite) {
      checkboxFilled.setImageResource(ResourceDrawables.bl_uk_checkbox_marker_dark_filled);
      checkBoxEmpty.setImageResource(ResourceDrawables.bl_uk_checkbox_background_filled);
      checkboxBorder.setImageResource(ResourceColors.bl_uk_green);
    } else {
      checkboxFilled.setImageResource(ResourceDrawables.bl_uk_checkbox_marker_black);
      checkBoxEmpty.setImageResource(ResourceDrawables.bl_uk_checkbox_background_filled);
      checkboxBorder.setImageResource(ResourceDrawables.bl_uk_checkbox_border_outlined);
    }
    // Puts the current tint, if there is one, back on the empty and filled images after their
    // images are replaced.
    applyTint();
  }

  /**
   * Set the empty checkbox as enabled or disabled.
   * @param enabled true: enabled.
   */
  public void setEmptyCheckBoxIsEnabled(boolean enabled) {
    checkBoxEmpty.setEnabled(enabled);
  }

  /**
   * Sets the Checked state of the {@link LFCheckBox}.
   * @param isChecked true: checked.
   */
  public void setIsChecked(boolean isChecked) {
    // Only stores the state. The mark's visibility stays as it is and no listener is called;
    // setIsCheckedAndVisibility also updates the visuals.
    this.isCheckedState = isChecked;
  }

  /**
   * Sets the Checked state of the {@link LFCheckBox}.
   * @param isChecked true: checked.
   */
  public void setIsCheckedAndVisibility(boolean isChecked) {
    // Changes visibility at once, with no animation and no listener call.
    this.isCheckedState = isChecked;
    if (isChecked) {
      showCheckmark();
    } else {
      hideCheckmark();
    }
  }

  /**
   * Set the {@link android.widget.CompoundButton.OnCheckedChangeListener} to be notified when the
   * checked state changes.
   *
   * @param listener the listener to be set.
   */
  public void setOnCheckChangedListener(CompoundButton.OnCheckedChangeListener listener) {
    this.checkedChangeListener = listener;
  }

  /**
   * Set the color used to tint the checkbox when checked.
   *
   * @param colorStateList the {@link ColorStateList} to use to tint the checkbox.
   */
  public void setTint(ColorStateList colorStateList) {
    // A null list is stored, but applyTint then leaves the images' current tint in place.
    tintList = colorStateList;
    applyTint();
  }

  private void init(Context context, AttributeSet attrs) {
    // Inflates into this view, so the three ids looked up below must exist in that layout.
    LayoutInflater.from(context).inflate(ResourceLayouts.bl_uk_checkbox, this, true);
    setOnClickListener(clickListener);
    checkBoxEmpty = findViewById(ResourceIds.defaultCheckBox);
    checkboxFilled = findViewById(ResourceIds.markedCheckBox);
    checkboxBorder = findViewById(ResourceIds.checkBoxBorder);

    // Without attributes, the mark keeps the layout's own visibility and no style or tint is
    // applied.
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceStyleables.LFCheckBox);
      try {
        boolean isChecked = typedArray.getBoolean(ResourceStyleables.LFCheckBox_isChecked, false);
        boolean isWhiteStyle = typedArray.getBoolean(ResourceStyleables.LFCheckBox_isWhite, false);
        // The initial state sets visibility directly, so no animation runs while the view is
        // created.
        setIsCheckedAndVisibility(isChecked);
        setStyle(isWhiteStyle);
        // setStyle above ran while tintList was still null, so its applyTint did nothing. setTint
        // here applies the tint read from XML.
        tintList = typedArray.getColorStateList(ResourceStyleables.LFCheckBox_android_tint);
        setTint(tintList);
      } finally {
        // recycle sits in finally so the array is returned even if reading an attribute throws.
        typedArray.recycle();
      }
    }
  }

  private void notifyCheckedChanged() {
    if (checkedChangeListener != null) {
      // The button argument is always null because this view is not a CompoundButton, so listeners
      // can only rely on the boolean.
      checkedChangeListener.onCheckedChanged(null, isCheckedState);
    }
  }

  private void hideCheckmark() {
    checkboxFilled.setVisibility(View.INVISIBLE);
    checkboxBorder.setVisibility(View.INVISIBLE);
  }

  private void showCheckmark() {
    checkboxFilled.setVisibility(VISIBLE);
    checkboxBorder.setVisibility(VISIBLE);
  }

  private void animateHide() {
    // Scales the filled image from 1 to 0 on both axes, around a pivot taken from the empty box's
    // pivot point in pixels.
    Animation scaleAnim =
        new ScaleAnimation(1, 0, 1, 0, checkBoxEmpty.getPivotX(), checkBoxEmpty.getPivotY());

    final long duration = 150;
    scaleAnim.setDuration(duration);
    scaleAnim.setAnimationListener(hideAnimListener);
    checkboxFilled.startAnimation(scaleAnim);
  }

  private void animateShow() {
    // This is the reverse of animateHide: it scales from 0 to 1 around the same pivot.
    Animation scaleAnim =
        new ScaleAnimation(0, 1, 0, 1, checkBoxEmpty.getPivotX(), checkBoxEmpty.getPivotY());

    final long duration = 150;
    scaleAnim.setDuration(duration);
    scaleAnim.setAnimationListener(showAnimListener);
    checkboxFilled.startAnimation(scaleAnim);
  }

  private void applyTint() {
    // A null tint leaves the images unchanged.
    if (tintList != null) {
      checkBoxEmpty.setImageTintList(tintList);
      checkboxFilled.setImageTintList(tintList);
    }
  }

  /**
   * The animation is chosen from the old state. For example, true plays the shrink and then the
   * state becomes false.
   */
  private void toggle() {
    boolean newCheckedState = !isCheckedState;
    if (isCheckedState) {
      animateHide();
    } else {
      animateShow();
    }

    isCheckedState = newCheckedState;
  }
}
