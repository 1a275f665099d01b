// Stand-in for com.nshmura.recyclertablayout.RecyclerTabLayout: a horizontal RecyclerView of tabs,
// one per page of a ViewPager, titled by the pager adapter's page titles. Tapping a tab selects its
// page; the selected page's tab is bold, underlined and scrolled into view.
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class RecyclerTabLayout extends RecyclerView {

    private static final int SELECTED_COLOR = 0xFF1A1A1A;
    private static final int UNSELECTED_COLOR = 0xFF6B6B6B;

    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = this::select;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only attributes handled by RecyclerView itself are read. The library's rtl_ styling
     * attributes, such as the indicator colour and height, are ignored; the colour and the 3dp
     * height are fixed here.
     */
    public RecyclerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        indicatorPaint.setColor(0xFF0A6EBD);
        indicatorHeight = Math.round(3 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        if (this.viewPager != viewPager) {
            this.viewPager = viewPager;
            viewPager.addOnPageChangeListener(pageListener);
        }
        setAdapter(new TabAdapter(viewPager));
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
            smoothScrollToPosition(position);
        }
    }

    /**
     * The underline sits under the current item's tab and jumps when the page changes. The library
     * slides it along with the pager's scroll offset while the user swipes.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (viewPager == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (Integer.valueOf(viewPager.getCurrentItem()).equals(tab.getTag())) {
                canvas.drawRect(tab.getLeft(), tab.getBottom() - indicatorHeight, tab.getRight(), tab.getBottom(), indicatorPaint);
            }
        }
    }

    private static final class TabViewHolder extends RecyclerView.ViewHolder {
        TabViewHolder(TextView view) {
            super(view);
        }
    }

    private static final class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {

        private final ViewPager viewPager;

        TabAdapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tab = new TextView(parent.getContext());
            int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab.setBackgroundColor(Color.TRANSPARENT);
            return new TabViewHolder(tab);
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            TextView tab = (TextView) holder.itemView;
            PagerAdapter pages = viewPager.getAdapter();
            CharSequence title = pages != null ? pages.getPageTitle(position) : null;
            boolean selected = position == viewPager.getCurrentItem();
            tab.setText(title != null ? title : "");
            tab.setTag(position);
            tab.setSelected(selected);
            tab.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setOnClickListener(clicked -> viewPager.setCurrentItem(position));
        }

        @Override
        public int getItemCount() {
            PagerAdapter pages = viewPager.getAdapter();
            return pages != null ? pages.getCount() : 0;
        }
    }
}
