// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX ViewPager): shows its adapter's pages
// side by side, one pager-width each, scrolled to the current page; the pages next to the current
// one are made in advance and the others dropped. A horizontal drag follows the finger and settles
// on the nearest page; listeners hear which page is selected.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPager extends ViewGroup {

    /**
     * The number of pages kept on each side of the current one is fixed at one here. AndroidX uses
     * the same default but lets setOffscreenPageLimit change it.
     */
    private static final int OFFSCREEN_PAGES = 1;

    private static final class ItemInfo {
        final Object object;
        final int position;

        ItemInfo(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private PagerAdapter adapter;
    private int currentItem;
    private final List<ItemInfo> items = new ArrayList<>();
    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = this.adapter;
        if (old != null) {
            old.startUpdate(this);
            for (ItemInfo item : items) {
                old.destroyItem(this, item.position, item.object);
            }
            old.finishUpdate(this);
            items.clear();
            removeAllViews();
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null && isAttachedToWindow()) {
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = target != currentItem;
        currentItem = target;
        populate();
        // The smoothScroll flag is ignored and the pager always jumps straight to the page,
        // whereas AndroidX animates the change when the flag is true.
        scrollTo(currentItem * pageWidth(), 0);
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                listener.onPageSelected(target);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    /** Makes the pages around the current one and drops those further away. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int first = Math.max(0, currentItem - OFFSCREEN_PAGES);
        int last = Math.min(count - 1, currentItem + OFFSCREEN_PAGES);
        adapter.startUpdate(this);
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo item = it.next();
            if (item.position < first || item.position > last) {
                it.remove();
                adapter.destroyItem(this, item.position, item.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (infoFor(position) == null) {
                items.add(new ItemInfo(adapter.instantiateItem(this, position), position));
            }
        }
        ItemInfo current = infoFor(currentItem);
        if (current != null) {
            adapter.setPrimaryItem(this, currentItem, current.object);
        }
        adapter.finishUpdate(this);
    }

    private ItemInfo infoFor(int position) {
        for (ItemInfo item : items) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo item : items) {
            if (adapter.isViewFromObject(child, item.object)) {
                return item;
            }
        }
        return null;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        populate();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo item = adapter != null ? infoForChild(child) : null;
            if (item == null || child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft() + item.position * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging) {
            scrollTo(currentItem * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = event.getX();
                }
                return dragging;
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int maxScroll = (adapter.getCount() - 1) * pageWidth();
                    int scroll = Math.max(0, Math.min(maxScroll, getScrollX() + (int) (lastX - event.getX())));
                    scrollTo(scroll, 0);
                }
                lastX = event.getX();
                return true;
            default:
                if (dragging) {
                    dragging = false;
                    int width = Math.max(1, pageWidth());
                    float moved = (downX - event.getX()) / width;
                    int target = currentItem;
                    // The target page comes only from how far the finger moved, 0.3 of a page
                    // width, whereas AndroidX also weighs fling velocity and distance.
                    if (moved > 0.3f) {
                        target++;
                    } else if (moved < -0.3f) {
                        target--;
                    }
                    setCurrentItem(target, true);
                    scrollTo(currentItem * pageWidth(), 0);
                }
                return true;
        }
    }

    /**
     * Only onPageSelected is declared here. The AndroidX listener also has onPageScrolled and
     * onPageScrollStateChanged, which nothing in this stub reports.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
