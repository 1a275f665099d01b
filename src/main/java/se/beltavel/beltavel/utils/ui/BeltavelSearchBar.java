/*
 * Compound search field that inflates search_bar_layout into itself and keeps references to its
 * text box, search icon and clear icon. A text watcher shows the clear icon while the trimmed text
 * is non-empty and hides it otherwise, and clearVisible mirrors that state. Tapping the clear icon
 * empties the text, which fires the watcher, then refocuses the box and hides the keyboard. The
 * search icon is only exposed through getSearch, for callers to wire up.
 */
package se.beltavel.beltavel.utils.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import click.ClickBinder;
import util.KeyboardUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import se.beltavel.beltavel.R;

public final class BeltavelSearchBar extends ConstraintLayout {
	/**
	 * Records whether the clear icon is shown, so the watcher can skip showClear when the icon is
	 * already visible. showClear and hideClear keep it in step.
	 */
	private boolean clearVisible;

	public BeltavelSearchBar(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		Intrinsics.checkNotNullParameter(context, "context");
		this.viewCache = new LinkedHashMap();
		View view = LayoutInflater.from(context).inflate(R.layout.search_bar_layout, this, true);
		EditText contentView = (EditText) view.findViewById(R.id.searchBarContent);
		Intrinsics.checkNotNullExpressionValue(contentView, "view.searchBarContent");
		this.content = contentView;
		ImageView searchView = (ImageView) view.findViewById(R.id.searchBarSearchBtn);
		Intrinsics.checkNotNullExpressionValue(searchView, "view.searchBarSearchBtn");
		this.search = searchView;
		ImageView clearView = (ImageView) view.findViewById(R.id.searchBarClearBtn);
		Intrinsics.checkNotNullExpressionValue(clearView, "view.searchBarClearBtn");
		this.clear = clearView;
		ClickBinder.bind(this.clear, new Function0<Unit>() {
			public final void clearContent() {
				// Setting empty text fires afterTextChanged, which calls hideClear and so resets
				// clearVisible to false.
				BeltavelSearchBar.this.getContent().setText((CharSequence) "");
				BeltavelSearchBar.this.getContent().requestFocus();
				KeyboardUtils.hide(BeltavelSearchBar.this.getContent(), context);
				clear.setVisibility(View.INVISIBLE);
			}

			@Override
			public Unit invoke() {
				this.clearContent();
				return Unit.INSTANCE;
			}
		});
		// The textWatcher field initialiser runs before the constructor body, so the watcher is
		// already non-null when it is registered here.
		this.content.addTextChangedListener((TextWatcher) this.textWatcher);
	}

	// Default-arguments constructor: mask bit 2 drops the attributes, bit 4 the style.
	public BeltavelSearchBar(Context context, AttributeSet attr, int defStyle, int mask, DefaultConstructorMarker marker) {
		this(context, (mask & 2) != 0 ? null : attr, (mask & 4) != 0 ? 0 : defStyle);
	}

	public final boolean isClearVisible() {
		return this.clearVisible;
	}

	public final void showClear() {
		// Visibility 0 is View.VISIBLE. hideClear uses INVISIBLE, which keeps the icon's layout
		// space, so the bar does not shift when the icon is toggled.
		this.clear.setVisibility(0);
		this.clearVisible = true;
	}

	public final void hideClear() {
		this.clear.setVisibility(View.INVISIBLE);
		this.clearVisible = false;
	}

	public final ImageView getClear() {
		return this.clear;
	}

	public final EditText getContent() {
		return this.content;
	}

	/**
	 * Returns the raw, untrimmed text, even though the watcher decides emptiness on the trimmed
	 * text.
	 */
	public final String getInput() {
		return this.content.getText().toString();
	}

	public final ImageView getSearch() {
		return this.search;
	}

	public BeltavelSearchBar(Context context, AttributeSet attr) {
		// Passes mask 4, so the style falls back to 0 while the attributes are kept.
		this(context, attr, 0, 4, null);
		Intrinsics.checkNotNullParameter(context, "context");
	}

	public Map<Integer, View> viewCache;
	private final SearchTextWatcher textWatcher = new SearchTextWatcher();
	private final EditText content;
	private final ImageView search;
	private final ImageView clear;

	private final class SearchTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable editable) {
			Intrinsics.checkNotNullParameter(editable, "editable");
			// Whitespace-only text counts as empty: "  " hides the icon, while "ab" calls
			// showClear only if the icon is not already visible.
			boolean hasText = editable.toString().trim().length() > 0;
			if (hasText && !BeltavelSearchBar.this.isClearVisible()) BeltavelSearchBar.this.showClear();
			else if (!hasText) BeltavelSearchBar.this.hideClear();
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			Intrinsics.checkNotNullParameter(charSequence, "charSequence");
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			Intrinsics.checkNotNullParameter(charSequence, "charSequence");
		}
	}
}
