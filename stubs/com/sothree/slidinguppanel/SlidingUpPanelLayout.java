// Stand-in for com.sothree.slidinguppanel.SlidingUpPanelLayout: a layout of two children, the main
// content and a panel at the bottom. The panel shows umanoPanelHeight (default 68dp) when collapsed,
// rests at the anchor point (a fraction of its travel), fills its full height when expanded, or
// leaves the screen when hidden. While touch is enabled the panel can be dragged and settles at the
// nearest resting state; the content it covers is dimmed with the covered fade colour.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import se.beltavel.beltavel.R;

public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    private PanelState panelState = PanelState.COLLAPSED;
    private float anchorPoint = 1f;
    private int coveredFadeColor = 0x99000000;
    private boolean touchEnabled = true;
    private final int panelHeight;
    private final int touchSlop;
    /** 0 when collapsed, 1 when expanded. */
    private float slideOffset;
    private float downY;
    private float lastY;
    private boolean dragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int defaultHeight = Math.round(68 * context.getResources().getDisplayMetrics().density);
        // Only umanoPanelHeight is read. The library's other attributes, such as umanoFadeColor,
        // umanoShadowHeight, umanoOverlay and umanoDragView, are ignored, so the whole panel acts
        // as its drag handle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
        panelHeight = a.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_umanoPanelHeight, defaultHeight);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /**
     * The new state takes effect at the next layout, with no animation. Once it has been laid out,
     * the library's panel slides to the state's position instead of jumping there.
     */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        panelState = state;
        switch (state) {
            case EXPANDED:
                slideOffset = 1f;
                break;
            case ANCHORED:
                slideOffset = anchorPoint;
                break;
            default:
                slideOffset = 0f;
                break;
        }
        requestLayout();
        invalidate();
    }

    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
        }
    }

    public void setCoveredFadeColor(int color) {
        coveredFadeColor = color;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int slideRange() {
        View panel = panel();
        return panel != null ? Math.max(0, panel.getMeasuredHeight() - panelHeight) : 0;
    }

    private int panelTop() {
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (panelState == PanelState.HIDDEN) {
            return bottom;
        }
        return bottom - panelHeight - Math.round(slideOffset * slideRange());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childHeightSpec;
            if (i == 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - panelHeight), MeasureSpec.EXACTLY);
            } else if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, innerHeight), MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
            }
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = i == 0 ? getPaddingTop() : panelTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        View panel = panel();
        if (child != panel && panel != null && slideOffset > 0 && Color.alpha(coveredFadeColor) > 0) {
            int alpha = Math.round(Color.alpha(coveredFadeColor) * slideOffset);
            int save = canvas.save();
            canvas.clipRect(child.getLeft(), child.getTop(), child.getRight(), Math.min(child.getBottom(), panel.getTop()));
            canvas.drawColor((alpha << 24) | (coveredFadeColor & 0xffffff));
            canvas.restoreToCount(save);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View panel = panel();
        if (!touchEnabled || panel == null || panelState == PanelState.HIDDEN) {
            dragging = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && downY >= panel.getTop() && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = event.getY();
                }
                return dragging;
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View panel = panel();
        if (!touchEnabled || panel == null || panelState == PanelState.HIDDEN) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return event.getY() >= panel.getTop();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && slideRange() > 0) {
                    slideOffset = Math.max(0f, Math.min(1f, slideOffset + (lastY - event.getY()) / slideRange()));
                    panelState = PanelState.DRAGGING;
                    requestLayout();
                    invalidate();
                }
                lastY = event.getY();
                return true;
            default:
                if (dragging) {
                    dragging = false;
                    settle();
                }
                return true;
        }
    }

    /** Puts a dragged panel at the resting state nearest to where it was let go. */
    private void settle() {
        // Only the release position counts here. The library also uses the fling velocity, so
        // there a fast flick can carry the panel past the nearest state. Example: with anchor 0.5
        // and a release at 0.7, the distances are 0.7 to COLLAPSED, 0.2 to ANCHORED and 0.3 to
        // EXPANDED, so the panel goes to ANCHORED.
        PanelState nearest = PanelState.COLLAPSED;
        float distance = slideOffset;
        if (anchorPoint < 1f && Math.abs(slideOffset - anchorPoint) < distance) {
            nearest = PanelState.ANCHORED;
            distance = Math.abs(slideOffset - anchorPoint);
        }
        if (1f - slideOffset < distance) {
            nearest = PanelState.EXPANDED;
        }
        setPanelState(nearest);
    }
}
