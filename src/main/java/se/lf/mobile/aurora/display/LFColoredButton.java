/*
 * Styles a button in code: 18 sp text without forced capitals, a selector text color, a minimum
 * tap-target height, and the brand font outside the layout editor. The background is picked from
 * the b_k_button_type attribute. Disabling the button also fades it to 20% opacity.
 */
package se.lf.mobile.aurora.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import res.ResourceColors;
import res.ResourceDimens;
import res.ResourceDrawables;
import res.ResourceFonts;
import res.ResourceStyles;
import res.ResourceStyleables;

/**
 * A colored button whose background is chosen by the <b>b_k_button_type</b> attribute.
 */
public class LFColoredButton extends AppCompatButton {

  public LFColoredButton(Context context, AttributeSet attrs) {
    // Passes a theme attribute as the default style, so themed values apply where the layout sets
    // none.
    this(context, attrs, ResourceStyles.bl_uk_coloredButtonAttr);
  }

  public LFColoredButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setAllCaps(false);
    setTextColor(ContextCompat.getColorStateList(context, ResourceColors.bl_uk_text_button_selector));
    setMinimumHeight(getResources().getDimensionPixelSize(ResourceDimens.bl_uk_minimum_tap_target));
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    setBackgroundResource(ResourceDrawables.bl_uk_button_border);

    // Font loading is skipped in the layout editor preview.
    if (!isInEditMode()) {
      setTypeface(ResourcesCompat.getFont(getContext(), ResourceFonts.brand));
    }

    TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceStyleables.LFColoredButton);
    try {
      // Any value other than 1, including the default 0, keeps the border drawable, and 1 switches
      // to the text-button background. Either choice replaces the background set above.
      switch (typedArray.getInt(ResourceStyleables.LFColoredButton_b_k_button_type, 0)) {
        default:
          setBackground(ContextCompat.getDrawable(context, ResourceDrawables.bl_uk_button_border));
          break;
        case 1:
          setBackground(ContextCompat.getDrawable(context, ResourceDrawables.bl_uk_text_button_background));
          break;
      }
    } finally {
      typedArray.recycle();
    }
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Alpha follows the enabled flag: false gives 0.2 and true restores 1.0.
    float alpha = enabled ? 1.0f : 0.2f;
    setAlpha(alpha);
  }
}
