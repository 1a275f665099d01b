// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView): lays a
// RecyclerView's items out one after another, vertically or horizontally, from the first item
// in view (its position and offset), filling the space and no more; scrolling moves that anchor,
// stopping at both ends of the list. (Items are always laid out from the start: reverse layout is
// not offered.)
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int orientation;
    private int anchorPosition;
    private int anchorOffset;
    private int clampShift;
    private int maxCross;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        // The reverseLayout argument is ignored, so items always run from the start edge. AndroidX
        // LinearLayoutManager lays them out from the end when it is true, and it also offers
        // setOrientation, which this stub lacks.
        this.orientation = orientation;
    }

    public int findFirstVisibleItemPosition() {
        return firstVisible();
    }

    @Override
    boolean isVertical() {
        return orientation == VERTICAL;
    }

    @Override
    void reset() {
        anchorPosition = 0;
        anchorOffset = 0;
    }

    @Override
    void scrollToPosition(int position) {
        anchorPosition = Math.max(0, position);
        anchorOffset = 0;
    }

    @Override
    void itemsInserted(int start, int count) {
        if (start <= anchorPosition && (anchorPosition != 0 || anchorOffset != 0)) {
            anchorPosition += count;
        }
    }

    @Override
    int scrollBy(int delta, int crossSpec, int mainSpace) {
        // In steps of at most one screen, so that a long scroll reuses pooled holders.
        int step = Math.max(1, mainSpace);
        int consumed = 0;
        while (consumed != delta) {
            int part = Math.max(-step, Math.min(step, delta - consumed));
            anchorOffset -= part;
            layoutChildren(crossSpec, mainSpace);
            consumed += part - clampShift;
            if (clampShift != 0) {
                break;
            }
        }
        return consumed;
    }

    @Override
    long layoutChildren(int crossSpec, int mainSpace) {
        RecyclerView rv = recyclerView;
        int count = getItemCount();
        SparseArray<RecyclerView.ViewHolder> scrap = new SparseArray<>();
        for (RecyclerView.ViewHolder holder : shown) {
            if (holder.position >= 0 && holder.position < count) {
                scrap.put(holder.position, holder);
            } else {
                rv.recycle(holder);
            }
        }
        shown.clear();
        rv.detachItemViews();
        clampShift = 0;
        maxCross = 0;
        if (count == 0) {
            rv.finishItemViews();
            reset();
            return 0L;
        }
        if (anchorPosition >= count) {
            anchorPosition = count - 1;
            anchorOffset = 0;
        }
        int end = anchorOffset;
        int position = anchorPosition;
        while (position < count && (end < mainSpace || position == anchorPosition)) {
            end += add(position, scrap, crossSpec, mainSpace, shown.size()).mainSize;
            position++;
        }
        // No empty space after the last item while earlier items can fill it; none before the first.
        if (mainSpace != Integer.MAX_VALUE && end < mainSpace) {
            int gap = mainSpace - end;
            anchorOffset += gap;
            clampShift += gap;
            end = mainSpace;
        }
        while (anchorOffset > 0 && anchorPosition > 0) {
            anchorPosition--;
            anchorOffset -= add(anchorPosition, scrap, crossSpec, mainSpace, 0).mainSize;
        }
        if (anchorOffset > 0) {
            clampShift -= anchorOffset;
            end -= anchorOffset;
            anchorOffset = 0;
        }
        // Items scrolled out before the start go back to the pool.
        while (shown.size() > 1 && anchorOffset + shown.get(0).mainSize <= 0) {
            RecyclerView.ViewHolder gone = shown.remove(0);
            rv.removeViewInLayout(gone.itemView);
            rv.recycle(gone);
            anchorOffset += gone.mainSize;
            anchorPosition++;
        }
        for (int i = 0; i < scrap.size(); i++) {
            rv.recycle(scrap.valueAt(i));
        }
        rv.finishItemViews();
        int start = anchorOffset;
        int contentLength = 0;
        for (RecyclerView.ViewHolder holder : shown) {
            place(holder, start);
            start += holder.mainSize;
            contentLength += holder.mainSize;
        }
        return ((long) contentLength << 32) | (maxCross & 0xffffffffL);
    }

    private RecyclerView.ViewHolder add(int position, SparseArray<RecyclerView.ViewHolder> scrap,
                                        int crossSpec, int mainSpace, int index) {
        RecyclerView rv = recyclerView;
        RecyclerView.ViewHolder holder = rv.obtain(position, scrap);
        View view = holder.itemView;
        rv.addItemView(view, index);
        shown.add(index, holder);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.resolveLayoutDirection(rv.getLayoutDirection());
        boolean vertical = isVertical();
        int crossPadding = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
        int crossMargins = vertical ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
        int mainMargins = vertical ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
        int crossChildSpec = ViewGroup.getChildMeasureSpec(crossSpec, crossPadding + crossMargins, vertical ? lp.width : lp.height);
        int mainDimension = vertical ? lp.height : lp.width;
        int mainChildSpec;
        if (mainDimension >= 0) {
            mainChildSpec = View.MeasureSpec.makeMeasureSpec(mainDimension, View.MeasureSpec.EXACTLY);
        } else if (mainDimension == ViewGroup.LayoutParams.MATCH_PARENT && mainSpace != Integer.MAX_VALUE) {
            mainChildSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, mainSpace - mainMargins), View.MeasureSpec.EXACTLY);
        } else {
            mainChildSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        if (vertical) {
            view.measure(crossChildSpec, mainChildSpec);
        } else {
            view.measure(mainChildSpec, crossChildSpec);
        }
        holder.mainSize = (vertical ? view.getMeasuredHeight() : view.getMeasuredWidth()) + mainMargins;
        maxCross = Math.max(maxCross, (vertical ? view.getMeasuredWidth() : view.getMeasuredHeight()) + crossMargins);
        return holder;
    }

    private void place(RecyclerView.ViewHolder holder, int start) {
        RecyclerView rv = recyclerView;
        View view = holder.itemView;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int left = rv.getPaddingLeft() + lp.leftMargin + (isVertical() ? 0 : start);
        int top = rv.getPaddingTop() + lp.topMargin + (isVertical() ? start : 0);
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

    private boolean inView(View view) {
        RecyclerView rv = recyclerView;
        if (isVertical()) {
            return view.getBottom() > rv.getPaddingTop() && view.getTop() < rv.getHeight() - rv.getPaddingBottom();
        }
        return view.getRight() > rv.getPaddingLeft() && view.getLeft() < rv.getWidth() - rv.getPaddingRight();
    }

    private int shownLength() {
        int length = 0;
        for (RecyclerView.ViewHolder holder : shown) {
            length += holder.mainSize;
        }
        return length;
    }

    private int averageLength() {
        return shown.isEmpty() ? 0 : Math.max(1, shownLength() / shown.size());
    }

    @Override
    int scrollOffset() {
        return shown.isEmpty() ? 0 : anchorPosition * averageLength() - anchorOffset;
    }

    @Override
    int scrollRange(int mainSpace) {
        if (shown.isEmpty()) {
            return 0;
        }
        int before = anchorPosition * averageLength();
        if (shown.get(shown.size() - 1).position >= getItemCount() - 1) {
            return before + shownLength();
        }
        return Math.max(getItemCount() * averageLength(), scrollOffset() + mainSpace + 2);
    }

    @Override
    int firstVisible() {
        for (RecyclerView.ViewHolder holder : shown) {
            if (inView(holder.itemView)) {
                return holder.position;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    int lastVisible() {
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (inView(shown.get(i).itemView)) {
                return shown.get(i).position;
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
