// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView): a scrolling list
// that shows only the adapter items in view. Its LayoutManager (LinearLayoutManager) lays the items
// out; the RecyclerView creates view holders through the adapter, binds them, keeps the ones that
// leave the screen in a pool by view type for reuse, follows the adapter's notify* calls, scrolls by
// touch drags and scrollBy, and tells scroll listeners (onScrolled also runs with 0, 0 when the
// range of visible items changes after a layout).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final SparseArray<List<ViewHolder>> pool = new SparseArray<>();
    private final AdapterObserver observer = new AdapterObserver();
    private final int touchSlop;
    private float lastTouch;
    private boolean dragging;
    private int lastFirstVisible = NO_POSITION;
    private int lastLastVisible = NO_POSITION;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(observer);
        }
        recycleAll();
        pool.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.add(observer);
        }
        if (layoutManager != null) {
            layoutManager.reset();
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) {
            recycleAll();
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) {
            // Any LayoutManager is accepted here, even one already attached to another
            // RecyclerView, which the AndroidX class rejects with an IllegalArgumentException.
            layout.recyclerView = this;
            layout.reset();
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** The adapter position the item view shows, or NO_POSITION. */
    public int getChildAdapterPosition(View child) {
        if (layoutManager != null) {
            for (ViewHolder holder : layoutManager.shown) {
                if (holder.itemView == child) {
                    return holder.position;
                }
            }
        }
        return NO_POSITION;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Brings the item at this position into view. */
    public void smoothScrollToPosition(int position) {
        if (layoutManager == null || adapter == null) {
            return;
        }
        // The list jumps to the position at once and lays out synchronously, unlike AndroidX,
        // where smoothScrollToPosition animates the scroll over several frames through the
        // LayoutManager's smooth scroller.
        layoutManager.scrollToPosition(position);
        layoutAndNotify(MeasureSpec.makeMeasureSpec(crossSize(), MeasureSpec.EXACTLY), mainSpace());
    }

    @Override
    public void scrollBy(int x, int y) {
        if (layoutManager == null || adapter == null) {
            return;
        }
        boolean vertical = layoutManager.isVertical();
        int delta = vertical ? y : x;
        if (delta == 0) {
            return;
        }
        int consumed = layoutManager.scrollBy(delta, MeasureSpec.makeMeasureSpec(crossSize(), MeasureSpec.EXACTLY), mainSpace());
        invalidate();
        rememberVisibleRange();
        if (consumed != 0) {
            dispatchScrolled(vertical ? 0 : consumed, vertical ? consumed : 0);
        }
    }

    // Scroll position and length along the list's axis, which View.canScrollVertically/Horizontally read.

    @Override
    public int computeVerticalScrollOffset() {
        return layoutManager != null && layoutManager.isVertical() ? layoutManager.scrollOffset() : 0;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return layoutManager != null && layoutManager.isVertical() ? mainSpace() : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return layoutManager != null && layoutManager.isVertical() ? layoutManager.scrollRange(mainSpace()) : 0;
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return layoutManager != null && !layoutManager.isVertical() ? layoutManager.scrollOffset() : 0;
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return layoutManager != null && !layoutManager.isVertical() ? mainSpace() : 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return layoutManager != null && !layoutManager.isVertical() ? layoutManager.scrollRange(mainSpace()) : 0;
    }

    private int crossSize() {
        return layoutManager.isVertical() ? getWidth() : getHeight();
    }

    private int mainSpace() {
        return layoutManager.isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private boolean rememberVisibleRange() {
        int first = layoutManager.firstVisible();
        int last = layoutManager.lastVisible();
        boolean changed = first != lastFirstVisible || last != lastLastVisible;
        lastFirstVisible = first;
        lastLastVisible = last;
        return changed;
    }

    private void layoutAndNotify(int crossSpec, int mainSpace) {
        layoutManager.layoutChildren(crossSpec, mainSpace);
        if (rememberVisibleRange()) {
            dispatchScrolled(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        if (layoutManager == null || adapter == null
                || (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY)) {
            setMeasuredDimension(chooseSize(widthSpec, horizontalPadding), chooseSize(heightSpec, verticalPadding));
            return;
        }
        boolean vertical = layoutManager.isVertical();
        int mainSpec = vertical ? heightSpec : widthSpec;
        int mainPadding = vertical ? verticalPadding : horizontalPadding;
        int mainSpace = MeasureSpec.getMode(mainSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(mainSpec) - mainPadding;
        long extents = layoutManager.layoutChildren(vertical ? widthSpec : heightSpec, mainSpace);
        int mainExtent = (int) (extents >> 32) + mainPadding;
        int crossExtent = (int) extents + (vertical ? horizontalPadding : verticalPadding);
        setMeasuredDimension(chooseSize(widthSpec, vertical ? crossExtent : mainExtent),
                chooseSize(heightSpec, vertical ? mainExtent : crossExtent));
    }

    private static int chooseSize(int spec, int desired) {
        int size = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(size, desired);
            default:
                return desired;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager == null || adapter == null) {
            recycleAll();
            return;
        }
        layoutAndNotify(MeasureSpec.makeMeasureSpec(crossSize(), MeasureSpec.EXACTLY), mainSpace());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (layoutManager == null) {
            return false;
        }
        float position = layoutManager.isVertical() ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = position;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(lastTouch - position) > touchSlop) {
                    dragging = true;
                    lastTouch = position;
                }
                return dragging;
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layoutManager == null) {
            return false;
        }
        float position = layoutManager.isVertical() ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = position;
                return true;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (lastTouch - position);
                if (dragging || Math.abs(delta) > touchSlop) {
                    dragging = true;
                    lastTouch = position;
                    if (layoutManager.isVertical()) {
                        scrollBy(0, delta);
                    } else {
                        scrollBy(delta, 0);
                    }
                }
                return true;
            default:
                // Lifting the finger ends the drag with no fling, unlike AndroidX, which measures
                // the release velocity and keeps the list moving after the touch ends.
                dragging = false;
                return true;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    /**
     * Any MarginLayoutParams passes here, whereas AndroidX requires its own
     * RecyclerView.LayoutParams, which carry the view holder, and also asks the LayoutManager.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- holders: created and bound through the adapter, pooled by view type ----

    /** The holder for an adapter position: the one already showing it if still valid, else a pooled or new one, bound. */
    @SuppressWarnings("unchecked")
    ViewHolder obtain(int position, SparseArray<ViewHolder> scrap) {
        ViewHolder holder = scrap.get(position);
        if (holder != null) {
            scrap.remove(position);
        } else {
            int type = adapter.getItemViewType(position);
            List<ViewHolder> pooled = pool.get(type);
            if (pooled != null && !pooled.isEmpty()) {
                holder = pooled.remove(pooled.size() - 1);
            } else {
                holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
            }
            holder.bound = false;
        }
        if (!holder.bound) {
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holder.bound = true;
        }
        return holder;
    }

    /**
     * Holders go to the pool with no call back into the adapter, whereas AndroidX calls
     * Adapter.onViewRecycled. The pool here also has no limit per view type, whereas AndroidX
     * keeps five by default and drops the rest.
     */
    void recycle(ViewHolder holder) {
        holder.position = NO_POSITION;
        holder.bound = false;
        List<ViewHolder> pooled = pool.get(holder.itemViewType);
        if (pooled == null) {
            pooled = new ArrayList<>();
            pool.put(holder.itemViewType, pooled);
        }
        pooled.add(holder);
    }

    private void recycleAll() {
        if (layoutManager != null) {
            for (ViewHolder holder : layoutManager.shown) {
                recycle(holder);
            }
            layoutManager.shown.clear();
        }
        removeAllViewsInLayout();
    }

    /** Item views taken off at the start of a layout pass; those not shown again are removed at its end. */
    private final List<View> detached = new ArrayList<>();

    void detachItemViews() {
        for (int i = 0; i < getChildCount(); i++) {
            detached.add(getChildAt(i));
        }
        detachAllViewsFromParent();
    }

    void addItemView(View view, int index) {
        LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
        } else if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        if (detached.remove(view)) {
            attachViewToParent(view, index, params);
        } else {
            addViewInLayout(view, index, params, true);
        }
    }

    void finishItemViews() {
        for (View view : detached) {
            removeDetachedView(view, false);
        }
        detached.clear();
        invalidate();
    }

    private final class AdapterObserver {
        void onChanged() {
            if (layoutManager != null) {
                for (ViewHolder holder : layoutManager.shown) {
                    holder.bound = false;
                }
            }
            requestLayout();
        }

        void onItemRangeChanged(int start, int count) {
            if (layoutManager != null) {
                for (ViewHolder holder : layoutManager.shown) {
                    if (holder.position >= start && holder.position < start + count) {
                        holder.bound = false;
                    }
                }
            }
            requestLayout();
        }

        void onItemRangeInserted(int start, int count) {
            if (layoutManager != null) {
                for (ViewHolder holder : layoutManager.shown) {
                    if (holder.position >= start) {
                        holder.position += count;
                    }
                }
                // Inserted items simply appear at the next layout with no item animation, whereas
                // AndroidX runs its default item animator on them.
                layoutManager.itemsInserted(start, count);
            }
            requestLayout();
        }
    }

    // ---- nested types ----

    public abstract static class Adapter<VH extends ViewHolder> {

        final List<AdapterObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (AdapterObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (AdapterObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeChanged(position, 1);
            }
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeInserted(positionStart, itemCount);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        boolean bound;
        /** The holder's length along the list's axis, margins included, from its last layout. */
        int mainSize;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {

        RecyclerView recyclerView;
        /** The holders on screen, in adapter order. */
        final List<ViewHolder> shown = new ArrayList<>();

        public int getChildCount() {
            return recyclerView != null ? recyclerView.getChildCount() : 0;
        }

        public int getItemCount() {
            return recyclerView != null && recyclerView.adapter != null ? recyclerView.adapter.getItemCount() : 0;
        }

        abstract boolean isVertical();

        abstract void reset();

        /** Lays the items out; returns the main-axis extent (high 32 bits) and the cross-axis extent (low 32 bits). */
        abstract long layoutChildren(int crossSpec, int mainSpace);

        abstract int scrollBy(int delta, int crossSpec, int mainSpace);

        abstract void scrollToPosition(int position);

        abstract void itemsInserted(int start, int count);

        abstract int firstVisible();

        /** How far the list is scrolled from its start, in pixels (items before the shown ones at their average length). */
        abstract int scrollOffset();

        /** The whole list's length: exact once its last item is shown, else estimated from the shown items' average. */
        abstract int scrollRange(int mainSpace);

        abstract int lastVisible();
    }

    /**
     * Only onScrolled exists here, so listeners never get onScrollStateChanged, because this stub
     * tracks no idle, dragging or settling state as AndroidX does.
     */
    public abstract static class OnScrollListener {

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
