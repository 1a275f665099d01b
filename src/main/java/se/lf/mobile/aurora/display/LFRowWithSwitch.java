/*
 * Inflates a title and a SwitchCompat into this row and offers setters for both. By default only
 * the switch reacts to taps; setBackgroundClickable(true) moves tap handling to the whole row,
 * whose click listener toggles the switch. The checked-change and touch listeners sit on the
 * switch itself. They fire whether the switch is flipped directly, by a row tap, or by
 * setIsChecked.
 */
package se.lf.mobile.aurora.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import res.ResourceColors;
import res.ResourceDimens;
import res.ResourceDrawables;
import app.config.ResourceIds;
import res.ResourceLayouts;
import res.ResourceStyleables;

/**
 * A single row with a title and a switch.
 */
public class LFRowWithSwitch extends RelativeLayout {

  private TextView titleView;
  private SwitchCompat switchView;
  /**
   * Kept only as a reference; the listener that actually fires is the one installed on the switch.
   */
  private CompoundButton.OnCheckedChangeListener checkedChangeListener;

  private View.OnClickListener rowClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // toggle fires the switch's checked-change listener, so a row tap notifies the same way a
      // switch tap does.
      switchView.toggle();
    }
  };

  /**
   * Holds a color resource id, not a resolved color.
   */
  private int textColorRes;

  public LFRowWithSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(ResourceLayouts.bl_uk_row_switch, this, true);
    int defaultPadding = getResources().getDimensionPixelSize(ResourceDimens.bl_uk_elements_padding);
    setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
    setMinimumHeight(getResources().getDimensionPixelSize(ResourceDimens.bl_uk_list_divider_green));
    // Setting a click listener makes the view clickable, so the next line is needed to keep the
    // row from taking taps until setBackgroundClickable turns them on.
    setOnClickListener(rowClickListener);
    setClickable(false);

    titleView = findViewById(ResourceIds.title);
    switchView = findViewById(ResourceIds.switchview);
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceStyleables.LFRowSwitch);
      try {
        setTitle(typedArray.getString(ResourceStyleables.LFRowSwitch_title));
        boolean isChecked = typedArray.getBoolean(ResourceStyleables.LFRowSwitch_isChecked, false);
        // This runs before any listener is set, so the initial state notifies no one.
        setIsChecked(isChecked);
        // Defaults to true, so the title is limited to one line unless the attribute says false.
        boolean maxOneLine = typedArray.getBoolean(ResourceStyleables.LFRowSwitch_maxOneLine, true);
        if (maxOneLine) {
          titleView.setMaxLines(1);
        }
        // Falls back to black text and the default row selector when these attributes are missing.
        textColorRes = typedArray.getResourceId(ResourceStyleables.LFRowSwitch_titleColor, ResourceColors.bl_uk_black);
        setTextColor(textColorRes);
        int backgroundRes = typedArray.getResourceId(ResourceStyleables.LFRowSwitch_rowBackgroundColor, ResourceDrawables.bl_uk_default_row_selector);
        setBackgroundResource(backgroundRes);
      } finally {
        typedArray.recycle();
      }
    }
    // The row is focusable even when it is not clickable, so keyboard and accessibility focus can
    // reach it.
    setFocusable(true);
  }

  /**
   * Returns the SwitchCompat view, in case you need to set other attributes.
   *
   * @return SwitchCompat.
   */
  public SwitchCompat getSwitchView() {
    return switchView;
  }

  /**
   * Returns the title TextView, in case you need to set other attributes.
   *
   * @return TextView.
   */
  public TextView getTitle() {
    return titleView;
  }

  /**
   * Defines if background is clickable.
   *
   * @param isClickable true: clickable background.
   */
  public void setBackgroundClickable(boolean isClickable) {
    // Exactly one of the row and the switch handles taps: true gives them to the row, and false
    // gives them back to the switch.
    setClickable(isClickable);
    switchView.setClickable(!isClickable);
  }

  /**
   * Sets if the switch in row is checked.
   *
   * @param isChecked true: switch is checked.
   */
  public void setIsChecked(boolean isChecked) {
    // Fires any listener already set on the switch when the value actually changes.
    switchView.setChecked(isChecked);
  }

  /**
   * Set the {@link android.widget.CompoundButton.OnCheckedChangeListener} to be notified when the
   * checked state changes.
   *
   * @param listener the listener to be set.
   */
  public void setOnCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener) {
    this.checkedChangeListener = listener;
    // Passing null removes the switch's listener.
    switchView.setOnCheckedChangeListener(checkedChangeListener);
  }

  /**
   * Sets a touch listener on the switch.
   *
   * @param listener the listener to set.
   */
  @Override
  public void setOnTouchListener(View.OnTouchListener listener) {
    // Overrides the row's own method, so a touch listener is never attached to the row itself.
    switchView.setOnTouchListener(listener);
  }

  /**
   * Set the color of the title text.
   *
   * @param titleColor the color to be applied.
   */
  public void setTextColor(int titleColor) {
    this.textColorRes = titleColor;
    // Expects a color resource id. ContextCompat.getColor throws Resources.NotFoundException when
    // given a raw color value that is not a valid id.
    titleView.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
  }

  /**
   * Set the title text.
   *
   * @param text the text to be set.
   */
  public void setTitle(String text) {
    titleView.setText(text);
  }
}
