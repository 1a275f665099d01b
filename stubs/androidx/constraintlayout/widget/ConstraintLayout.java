// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: a ViewGroup that places each child
// by its anchors (app:layout_constraint{Left,Right,Start,End,Top,Bottom}_to…Of the parent or a
// sibling, with margins and a bias between two anchors; 0dp fills the space between two anchors).
// A child with no anchor on an axis sits at the parent's start. Start/End are read as Left/Right.
// Layout transitions come from the framework ViewGroup (android:animateLayoutChanges).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import se.beltavel.beltavel.R;

public class ConstraintLayout extends ViewGroup {

    private int[] lefts = new int[0];
    private int[] tops = new int[0];

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Anchor sides: the start (left/top) or the end (right/bottom) edge of the target. */
    private static final int START = 0;
    private static final int END = 1;

    /** The anchors of all children on one axis, and the positions solved from them. */
    private final class Axis {
        final int count;
        final int[] size;
        final int[] startTarget;
        final int[] startSide;
        final int[] endTarget;
        final int[] endSide;
        final int[] marginStart;
        final int[] marginEnd;
        final float[] bias;
        final boolean[] flexible;
        final int[] pos;

        Axis(int count) {
            this.count = count;
            size = new int[count];
            startTarget = new int[count];
            startSide = new int[count];
            endTarget = new int[count];
            endSide = new int[count];
            marginStart = new int[count];
            marginEnd = new int[count];
            bias = new float[count];
            flexible = new boolean[count];
            pos = new int[count];
        }

        /**
         * Places every child between parentStart and parentEnd; with parentEnd null the parent's end
         * is not known yet and anchors to it are left out (used to find the size a wrapping parent needs).
         */
        void solve(int parentStart, Integer parentEnd) {
            boolean[] done = new boolean[count];
            int remaining = count;
            boolean lenient = false;
            while (remaining > 0) {
                boolean progress = false;
                for (int i = 0; i < count; i++) {
                    if (done[i]) {
                        continue;
                    }
                    Integer start = anchor(startTarget[i], startSide[i], parentStart, parentEnd, done);
                    Integer end = anchor(endTarget[i], endSide[i], parentStart, parentEnd, done);
                    boolean startWaits = start == null && waits(startTarget[i], parentEnd);
                    boolean endWaits = end == null && waits(endTarget[i], parentEnd);
                    if (!lenient && (startWaits || endWaits)) {
                        continue;
                    }
                    place(i, start, end);
                    done[i] = true;
                    remaining--;
                    progress = true;
                    lenient = false;
                }
                // A waiting child is placed from the anchors already known, and the next child can
                // then anchor to it. Because of this, a chain is not spread out the way
                // ConstraintLayout spreads chains by default.
                if (!progress) {
                    // A cycle (e.g. a chain): the next child is placed with its open anchors left out.
                    lenient = true;
                }
            }
        }

        private boolean waits(int target, Integer parentEnd) {
            return target != UNSET && (target != PARENT_ID || parentEnd != null) && indexOfId(target) >= 0;
        }

        private Integer anchor(int target, int side, int parentStart, Integer parentEnd, boolean[] done) {
            if (target == UNSET) {
                return null;
            }
            if (target == PARENT_ID) {
                return side == START ? Integer.valueOf(parentStart) : parentEnd;
            }
            int j = indexOfId(target);
            if (j < 0 || !done[j]) {
                return null;
            }
            return side == START ? pos[j] : pos[j] + size[j];
        }

        private void place(int i, Integer start, Integer end) {
            if (start != null && end != null) {
                int from = start + marginStart[i];
                int to = end - marginEnd[i];
                if (flexible[i]) {
                    pos[i] = from;
                    size[i] = Math.max(0, to - from);
                } else {
                    pos[i] = from + Math.round((to - from - size[i]) * bias[i]);
                }
            } else if (end != null) {
                pos[i] = end - marginEnd[i] - size[i];
            } else {
                pos[i] = (start != null ? start : 0) + marginStart[i];
            }
        }

        /** The extent from 0 that the children need, margins included. */
        int extent() {
            int max = 0;
            for (int i = 0; i < count; i++) {
                max = Math.max(max, Math.max(pos[i], marginStart[i]) + size[i] + marginEnd[i]);
            }
            return max;
        }
    }

    private int indexOfId(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        Axis horizontal = new Axis(count);
        Axis vertical = new Axis(count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // ConstraintLayout swaps Start and End in a right-to-left layout. This stub maps them
            // to Left and Right whatever the layout direction.
            int left = lp.leftToLeft != UNSET ? lp.leftToLeft : lp.startToStart;
            int leftOfRight = lp.leftToRight != UNSET ? lp.leftToRight : lp.startToEnd;
            int right = lp.rightToRight != UNSET ? lp.rightToRight : lp.endToEnd;
            int rightOfLeft = lp.rightToLeft != UNSET ? lp.rightToLeft : lp.endToStart;
            horizontal.startTarget[i] = left != UNSET ? left : leftOfRight;
            horizontal.startSide[i] = left != UNSET ? START : END;
            horizontal.endTarget[i] = right != UNSET ? right : rightOfLeft;
            horizontal.endSide[i] = right != UNSET ? END : START;
            horizontal.marginStart[i] = lp.leftMargin;
            horizontal.marginEnd[i] = lp.rightMargin;
            horizontal.bias[i] = lp.horizontalBias;
            horizontal.flexible[i] = lp.width == 0 && horizontal.startTarget[i] != UNSET && horizontal.endTarget[i] != UNSET;
            vertical.startTarget[i] = lp.topToTop != UNSET ? lp.topToTop : lp.topToBottom;
            vertical.startSide[i] = lp.topToTop != UNSET ? START : END;
            vertical.endTarget[i] = lp.bottomToBottom != UNSET ? lp.bottomToBottom : lp.bottomToTop;
            vertical.endSide[i] = lp.bottomToBottom != UNSET ? END : START;
            vertical.marginStart[i] = lp.topMargin;
            vertical.marginEnd[i] = lp.bottomMargin;
            vertical.bias[i] = lp.verticalBias;
            vertical.flexible[i] = lp.height == 0 && vertical.startTarget[i] != UNSET && vertical.endTarget[i] != UNSET;
            if (child.getVisibility() != GONE) {
                int widthSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding + lp.leftMargin + lp.rightMargin,
                        lp.width == 0 ? LayoutParams.WRAP_CONTENT : lp.width);
                int heightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding + lp.topMargin + lp.bottomMargin,
                        lp.height == 0 ? LayoutParams.WRAP_CONTENT : lp.height);
                child.measure(widthSpec, heightSpec);
                horizontal.size[i] = child.getMeasuredWidth();
                vertical.size[i] = child.getMeasuredHeight();
            } else {
                horizontal.flexible[i] = false;
                vertical.flexible[i] = false;
            }
        }

        int width = resolveAxis(horizontal, widthMeasureSpec, getPaddingLeft(), horizontalPadding);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (horizontal.flexible[i]) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.measure(MeasureSpec.makeMeasureSpec(horizontal.size[i], MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, verticalPadding + lp.topMargin + lp.bottomMargin,
                                lp.height == 0 ? LayoutParams.WRAP_CONTENT : lp.height));
                vertical.size[i] = child.getMeasuredHeight();
            }
        }
        int height = resolveAxis(vertical, heightMeasureSpec, getPaddingTop(), verticalPadding);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && (horizontal.flexible[i] || vertical.flexible[i])) {
                child.measure(MeasureSpec.makeMeasureSpec(horizontal.size[i], MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(vertical.size[i], MeasureSpec.EXACTLY));
            }
        }
        lefts = horizontal.pos;
        tops = vertical.pos;
        setMeasuredDimension(width, height);
    }

    /** Solves one axis and returns the parent's size on it. */
    private int resolveAxis(Axis axis, int measureSpec, int paddingStart, int padding) {
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int size;
        if (mode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            axis.solve(0, null);
            size = Math.max(axis.extent() + padding, 0);
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
            }
        }
        axis.solve(paddingStart, size - (padding - paddingStart));
        return size;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = Math.min(getChildCount(), Math.min(lefts.length, tops.length));
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(lefts[i], tops[i], lefts[i] + child.getMeasuredWidth(), tops[i] + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    private static final int PARENT_ID = LayoutParams.PARENT_ID;
    private static final int UNSET = LayoutParams.UNSET;

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int startToStart = UNSET;
        public int startToEnd = UNSET;
        public int endToStart = UNSET;
        public int endToEnd = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Only the twelve side anchors and the two biases are read. Other ConstraintLayout
            // attributes, such as dimension ratio, gone margins, baseline, chain style and minimum
            // or maximum sizes, have no effect in this stub.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
            try {
                leftToLeft = a.getResourceId(R.styleable.ConstraintLayout_Layout_layout_constraintLeft_toLeftOf, anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintLeft_toLeftOf));
                leftToRight = a.getResourceId(R.styleable.ConstraintLayout_Layout_layout_constraintLeft_toRightOf, anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintLeft_toRightOf));
                rightToLeft = a.getResourceId(R.styleable.ConstraintLayout_Layout_layout_constraintRight_toLeftOf, anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintRight_toLeftOf));
                rightToRight = a.getResourceId(R.styleable.ConstraintLayout_Layout_layout_constraintRight_toRightOf, anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintRight_toRightOf));
                startToStart = a.getResourceId(R.styleable.ConstraintLayout_Layout_layout_constraintStart_toStartOf, anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintStart_toStartOf));
                startToEnd = a.getResourceId(R.styleable.ConstraintLayout_Layout_layout_constraintStart_toEndOf, anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintStart_toEndOf));
                endToStart = a.getResourceId(R.styleable.ConstraintLayout_Layout_layout_constraintEnd_toStartOf, anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintEnd_toStartOf));
                endToEnd = a.getResourceId(R.styleable.ConstraintLayout_Layout_layout_constraintEnd_toEndOf, anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintEnd_toEndOf));
                topToTop = a.getResourceId(R.styleable.ConstraintLayout_Layout_layout_constraintTop_toTopOf, anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintTop_toTopOf));
                topToBottom = a.getResourceId(R.styleable.ConstraintLayout_Layout_layout_constraintTop_toBottomOf, anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintTop_toBottomOf));
                bottomToTop = a.getResourceId(R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toTopOf, anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toTopOf));
                bottomToBottom = a.getResourceId(R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toBottomOf, anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toBottomOf));
                horizontalBias = a.getFloat(R.styleable.ConstraintLayout_Layout_layout_constraintHorizontal_bias, horizontalBias);
                verticalBias = a.getFloat(R.styleable.ConstraintLayout_Layout_layout_constraintVertical_bias, verticalBias);
            } finally {
                a.recycle();
            }
        }

        /** "parent" is stored as the enum value 0; an unset attribute stays UNSET. */
        private static int anchor(TypedArray a, int index) {
            return a.hasValue(index) ? a.getInt(index, UNSET) : UNSET;
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) source;
                setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
        }
    }
}
