/*
 * Builds a labelled text field by inflating a title, an editable content field, an error text, an
 * underline, a delete icon and a length counter into itself. The constructor wires the listeners
 * first and only then applies attributes, so attribute setters such as setContentText already pass
 * through the text watcher. Focus changes on the edit field are sent to a list of listeners, the
 * first being the built-in one that hides an empty field and updates the delete icon and
 * underline. Text changes drive the same icon state, clear the error display, and refresh the
 * spoken description and the length counter. The content field can be GONE, which counts as empty.
 * A container click or any text or hint setter makes it visible again.
 */
package se.lf.mobile.aurora.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;

import res.ResourceColors;
import res.ResourceDrawables;
import app.config.ResourceIds;
import res.ResourceLayouts;
import res.ResourceStrings;
import res.ResourceStyleables;

import util.KeyboardUtils;

/**
 * A text input combined with a title, an error text, a delete icon and a length indicator.
 */
public class LFInputWithTitle extends RelativeLayout {
  private final TextView titleView;
  private final EditText contentEdit;
  private final TextView errorView;
  private final View clickableContainer;
  private final View backgroundView;
  private final View underlineView;
  /**
   * Optional; while it is null, back presses are not reported.
   */
  private OnImeBackListener imeBackListener;
  private final ImageView deleteIcon;
  private final TextView lengthIndicator;
  /**
   * The prefix of the title's spoken description. While it is null, the first
   * updateContentDescription call stores the current title text here.
   */
  private String titleDescription;
  /**
   * Stays 0 until setMaxLength is called; the length counter shows this value as the limit.
   */
  private int maxLength;
  /**
   * The field defaults differ from the XML defaults, which are true. They are also read only after
   * the attribute content text has already gone through the watcher.
   */
  private boolean shouldShowDeleteIcon = false;
  private boolean deleteIconOnlyOnFocus = true;
  private boolean hintHidesOnInput = true;
  /**
   * The built-in focus listener is added first in setupListeners, so it always runs before any
   * caller's listener.
   */
  private Collection<OnFocusChangeListener> focusListeners = new ArrayList<>();
  private OnClearListener clearListener;

  public LFInputWithTitle(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LFInputWithTitle(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    View root = inflate(context, ResourceLayouts.bl_uk_input_and_title, this);
    titleView = root.findViewById(ResourceIds.title);
    contentEdit = root.findViewById(ResourceIds.content);
    clickableContainer = root.findViewById(ResourceIds.container_content_clickable);
    backgroundView = root.findViewById(ResourceIds.container_content);
    deleteIcon = root.findViewById(ResourceIds.delete_button);
    errorView = root.findViewById(ResourceIds.errortext);
    underlineView = root.findViewById(ResourceIds.underline);
    lengthIndicator = root.findViewById(ResourceIds.tv_length_indicator);

    // Must run before the attributes below: content set from XML fires the watcher while
    // shouldShowDeleteIcon is still false and maxLength is still 0. The icon and underline are
    // therefore hidden, and the counter shows a limit of 0 until setMaxLength refreshes it.
    setupListeners();

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, ResourceStyleables.LFInputTitle);
      if (a != null) {
        try {
          final String titleText = a.getString(ResourceStyleables.LFInputTitle_b_k_title_text);
          if (titleText != null) setTitleText(titleText);
          final boolean titleAllCaps = a.getBoolean(ResourceStyleables.LFInputTitle_b_k_title_allCaps, false);
          setTitleAllCaps(titleAllCaps);
          final String contentText = a.getString(ResourceStyleables.LFInputTitle_b_k_content_text);
          if (contentText != null) setContentText(contentText);
          final String hintText = a.getString(ResourceStyleables.LFInputTitle_b_k_content_hint);
          if (hintText != null) setHint(hintText);
          final String titleContentDescription = a.getString(ResourceStyleables.LFInputTitle_b_k_title_contentDescription);
          if (titleContentDescription != null) setTitleContentDescription(titleContentDescription);
          // 0 means no limit, and no filter is installed.
          final int maxLength = a.getInt(ResourceStyleables.LFInputTitle_b_k_content_maxLength, 0);
          if (maxLength != 0) setMaxLength(maxLength);
          final int imeOptions = a.getInt(ResourceStyleables.LFInputTitle_android_imeOptions, 0);
          if (imeOptions != 0) setImeOptions(imeOptions);
          // Defaults to plain text. An explicit 0 keeps the input type from the inflated layout.
          final int inputType = a.getInt(ResourceStyleables.LFInputTitle_android_inputType, InputType.TYPE_CLASS_TEXT);
          if (inputType != 0) setInputType(inputType);
          final int contentTextColor = a.getResourceId(ResourceStyleables.LFInputTitle_b_k_content_textColor, 0);
          if (contentTextColor != 0) setContentTextColor(contentTextColor);
          // The error color is applied before the accent color, so setColor then overwrites the
          // icon tint and the underline. The error color stays only on the error text.
          final int errorTextColor = a.getResourceId(ResourceStyleables.LFInputTitle_b_k_error_color, ResourceColors.bl_uk_input_text_error);
          if (errorTextColor != 0) setErrorColor(errorTextColor);
          final int color = a.getResourceId(ResourceStyleables.LFInputTitle_b_k_color, ResourceColors.bl_uk_input_text_accent);
          if (color != 0) setColor(color);
          final int titleTextColor = a.getResourceId(ResourceStyleables.LFInputTitle_b_k_title_textColor, 0);
          if (titleTextColor != 0) setTitleTextColor(titleTextColor);
          final int contentHintColor = a.getResourceId(ResourceStyleables.LFInputTitle_b_k_content_hintColor, 0);
          if (contentHintColor != 0) setContentHintColor(contentHintColor);
          final int deleteIcon = a.getResourceId(ResourceStyleables.LFInputTitle_b_k_output_deleteIcon, 0);
          if (deleteIcon != 0) setDeleteIcon(deleteIcon);
          final boolean highlight = a.getBoolean(ResourceStyleables.LFInputTitle_b_k_input_isHighlighted, false);
          setContainerHighlight(highlight);
          // The hasValue check keeps the inflated background when the attribute is absent, instead
          // of passing 0 to setBackgroundResource, which would remove it.
          if (a.hasValue(ResourceStyleables.LFInputTitle_b_k_input_background))
            setBackground(a.getResourceId(ResourceStyleables.LFInputTitle_b_k_input_background, 0));
          // Icon visibility for the initial text is not recomputed here; it updates on the next
          // text or focus change.
          this.shouldShowDeleteIcon = a.getBoolean(ResourceStyleables.LFInputTitle_b_k_input_shouldShowDeleteIcon, true);
          this.deleteIconOnlyOnFocus = a.getBoolean(ResourceStyleables.LFInputTitle_b_k_input_deleteIconOnlyOnFocus, true);
          setLengthIndicatorVisible(a.getBoolean(ResourceStyleables.LFInputTitle_b_k_input_lengthIndicator, false));
          this.hintHidesOnInput = a.getBoolean(ResourceStyleables.LFInputTitle_b_k_content_hintHidesOnInput, true);
        } finally {
          a.recycle();
        }
      }
    }
  }

  @Override public boolean dispatchKeyEventPreIme(KeyEvent event) {
    // Only observes the back key's release. Returning super's result leaves dispatch unchanged, so
    // the input method still handles the key.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_UP) {
        if (imeBackListener != null) {
          imeBackListener.onImeBack();
        }
      }
    }
    return super.dispatchKeyEventPreIme(event);
  }

  public EditText getContentEdit() {
    return contentEdit;
  }

  public EditText getContentEditView() {
    return contentEdit;
  }

  public String getContentText() {
    // Trimmed, so "  a " returns "a", while isContentEmpty checks the untrimmed text.
    return contentEdit.getText().toString().trim();
  }

  public String getHintText() {
    // Returns null, not an empty string, when no hint is set.
    return contentEdit.getHint() != null ? contentEdit.getHint().toString().trim() : null;
  }

  public String getTitleText() {
    return titleView.getText().toString();
  }

  public void addOnFocusChangeListener(OnFocusChangeListener listener) {
    focusListeners.add(listener);
  }

  public void clearContent() {
    // setText fires the text watcher first, so the icon, error and counter state are updated
    // before onClear is called.
    contentEdit.setText("");
    updateContentDescription();
    if (clearListener != null) clearListener.onClear();
  }

  public void resetErrorState() {
    // Only hide the error views if they are currently shown
    if (errorView.getVisibility() != GONE) {
      errorView.setVisibility(GONE);
      underlineView.setVisibility(GONE);
    }
    // The colors are reset even when no error was shown, which restores the accent on the
    // underline and the icon.
    underlineView.setBackgroundColor(getResources().getColor(ResourceColors.bl_uk_input_text_accent));
    deleteIcon.setColorFilter(ContextCompat.getColor(getContext(), ResourceColors.bl_uk_input_text_accent));
  }

  public boolean isContentEmpty() {
    // A hidden field counts as empty whatever its text is.
    return contentEdit.getVisibility() == GONE || TextUtils.isEmpty(contentEdit.getText());
  }

  public boolean isHintEmpty() {
    return contentEdit.getVisibility() == GONE || TextUtils.isEmpty(contentEdit.getHint());
  }

  public void setBackground(int backgroundRed) {
    backgroundView.setBackgroundResource(backgroundRed);
  }

  public void setContentHintColor(int contentHintColor) {
    final int color = ContextCompat.getColor(getContext(), contentHintColor);
    contentEdit.setHintTextColor(color);
  }

  public void setContentInputType(int inputType) {
    contentEdit.setInputType(inputType);
  }

  public void setContentText(String string) {
    // Makes the field visible first, so content set while the field was hidden is shown.
    setContentVisibility(true);
    contentEdit.setText(string);
    updateContentDescription();
  }

  public void setContentVisibility(boolean visible) {
    contentEdit.setVisibility(visible ? VISIBLE : GONE);
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Each child is enabled separately so its state-based drawables follow. A disabled container
    // also stops performing clicks.
    clickableContainer.setEnabled(enabled);
    contentEdit.setEnabled(enabled);
    titleView.setEnabled(enabled);
    deleteIcon.setEnabled(enabled);
    errorView.setEnabled(enabled);
    lengthIndicator.setEnabled(enabled);
  }

  public void setHint(String hint) {
    setContentVisibility(true);
    contentEdit.setHint(hint);
    updateContentDescription();
  }

  public void setLengthIndicatorVisible(boolean visible) {
    lengthIndicator.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setMaxLength(int maxLength) {
    // Replaces every existing filter on the edit field with this single length filter.
    InputFilter[] arrayOfInputFilter = new InputFilter[1];
    arrayOfInputFilter[0] = new InputFilter.LengthFilter(maxLength);
    contentEdit.setFilters(arrayOfInputFilter);
    this.maxLength = maxLength;

    // Refreshes the counter so it shows the new limit at once.
    updateLengthIndicator();
  }

  public void setOnClearListener(OnClearListener listener) {
    this.clearListener = listener;
  }

  @Override public void setOnClickListener(OnClickListener listener) {
    // Only the content container gets the listener, and it replaces the built-in one that reveals
    // the field and opens the keyboard.
    clickableContainer.setOnClickListener(listener);
  }

  @Override public void setOnFocusChangeListener(OnFocusChangeListener listener) {
    // Always throws, so the built-in focus listener on the edit field cannot be replaced; callers
    // must use addOnFocusChangeListener.
    throw new IllegalArgumentException(
        "Use addOnFocusChangeListener. This component supports several focus change listeners. One of them are built in" +
            " (for the delete icon).");
  }

  public void setOnImeBackListener(OnImeBackListener listener) {
    this.imeBackListener = listener;
  }

  public void setShouldShowDeleteIcon(boolean shouldShow) {
    // Takes effect on the next text or focus change; the current icon visibility is not
    // recomputed.
    this.shouldShowDeleteIcon = shouldShow;
  }

  public void setTitleAllCaps(boolean titleAllCaps) {
    titleView.setAllCaps(titleAllCaps);
  }

  public void setTitleContentDescription(String string) {
    // From now on this is also the prefix that updateContentDescription uses.
    this.titleDescription = string;
    titleView.setContentDescription(string);
  }

  public void setTitleText(String string) {
    titleView.setText(string);
  }

  public void setTitleTextColor(int color) {
    final int titleColor = ContextCompat.getColor(getContext(), color);
    titleView.setTextColor(titleColor);
  }

  /**
   * Wires up the click, focus and text listeners of the child views.
   */
  private void setupListeners() {
    clickableContainer.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // Reveals the field in case losing focus hid it, then focuses it and opens the keyboard.
        setContentVisibility(true);
        contentEdit.requestFocus();
        KeyboardUtils.showKeyboard(contentEdit, getContext());
      }
    });
    deleteIcon.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View p1) {
        clearContent();
        // Announces the clear, so screen reader users hear that the field was emptied.
        deleteIcon.announceForAccessibility(getContext().getString(ResourceStrings.bl_uk_delete_button_triggered));
      }
    });
    addOnFocusChangeListener(new OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        // Example with the defaults: focusing with text "abc" shows the icon and underline, and
        // losing focus hides them. Losing focus with no text and no hint also sets the field to
        // GONE.
        if (!hasFocus && isContentEmpty() && isHintEmpty()) setContentVisibility(false);
        setDeleteIconAndUnderLineVisible((!deleteIconOnlyOnFocus || hasFocus) && !isContentEmpty() && shouldShowDeleteIcon);
      }
    });
    contentEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override public void onFocusChange(View p1, boolean p2) {
        // Passes each focus change of the edit field to every registered listener, in the order
        // they were added.
        for (OnFocusChangeListener listener : focusListeners) {
          listener.onFocusChange(p1, p2);
        }
      }
    });
    contentEdit.addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        // Unlike the focus listener, this check ignores empty text, so after a focused field is
        // cleared the icon and underline stay visible.
        setDeleteIconAndUnderLineVisible((!deleteIconOnlyOnFocus || contentEdit.hasFocus()) && shouldShowDeleteIcon);
        // Non-blank input clears the error display. resetErrorState may hide the underline, so it
        // is shown again when the icon rules allow it.
        if (s.toString().trim().length() > 0 && hintHidesOnInput) {
          resetErrorState();
          if ((!deleteIconOnlyOnFocus || contentEdit.hasFocus()) && shouldShowDeleteIcon) {
            underlineView.setVisibility(VISIBLE);
          }
        }
        updateContentDescription();
        updateLengthIndicator();
      }

      @Override public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }
    });
  }

  private void updateContentDescription() {
    final String input = contentEdit.getText().toString();
    final String hint = contentEdit.getHint() == null ? "" : String.valueOf(contentEdit.getHint());
    // Example: with title "Name" and hint "Email", an empty field is described as "Name Email",
    // and after typing "bob" as "Name bob".
    final String selectStr = input.isEmpty() ? hint : input;
    // Stored once, so a later setTitleText does not change the prefix unless
    // setTitleContentDescription is called.
    this.titleDescription = this.titleDescription == null ? titleView.getText().toString() : this.titleDescription;
    titleView.setContentDescription(this.titleDescription + " " + selectStr);
  }

  private void setContainerHighlight(boolean hightlight) {
    // A resource id of 0 removes the container's background when the field is not highlighted.
    clickableContainer.setBackgroundResource(hightlight ? ResourceDrawables.bl_uk_textlist_selected_selector : 0);
  }

  private void setColor(int color) {
    final int buttonAndUnderLineColor = ContextCompat.getColor(getContext(), color);
    deleteIcon.setColorFilter(buttonAndUnderLineColor);
    underlineView.setBackgroundColor(buttonAndUnderLineColor);
  }

  private void setContentTextColor(int color) {
    final int contentTextColor = ContextCompat.getColor(getContext(), color);
    contentEdit.setTextColor(contentTextColor);
  }

  private void setDeleteIcon(int deleteIcon) {
    this.deleteIcon.setImageResource(deleteIcon);
  }

  private void setDeleteIconAndUnderLineVisible(boolean visible) {
    // The icon and the underline always share the same visibility here.
    deleteIcon.setVisibility(visible ? VISIBLE : GONE);
    underlineView.setVisibility(visible ? VISIBLE : GONE);
  }

  private void setErrorColor(int color) {
    final int errorTextColor = ContextCompat.getColor(getContext(), color);
    errorView.setTextColor(errorTextColor);
    deleteIcon.setColorFilter(errorTextColor);
    underlineView.setBackgroundColor(errorTextColor);
  }

  private void setImeOptions(int imeOption) {
    contentEdit.setImeOptions(imeOption);
  }

  private void setInputType(int inputType) {
    contentEdit.setInputType(inputType);
  }

  public void setUnderLineColor(int color) {
    final int underlineColor = ContextCompat.getColor(getContext(), color);
    underlineView.setBackgroundColor(underlineColor);
  }

  private void updateLengthIndicator() {
    int currentLength = contentEdit.getText().length();
    // Example: with text "abc" and maxLength 10, the format string receives 3 and 10.
    lengthIndicator.setText(getContext().getString(ResourceStrings.bl_uk_length_indicator_star, currentLength, maxLength));
    lengthIndicator.setContentDescription(getContext().getString(ResourceStrings.bl_uk_length_indicator_max_content_description, maxLength));
  }

  /**
   * Interface definition for a callback to be invoked when the content has been cleared.
   */
  public interface OnClearListener {
    /**
     * Called after the content has been cleared.
     */
    void onClear();
  }

  /**
   * Receives the back key release seen in dispatchKeyEventPreIme, before the input method handles
   * it.
   */
  public interface OnImeBackListener {
    void onImeBack();
  }
}
