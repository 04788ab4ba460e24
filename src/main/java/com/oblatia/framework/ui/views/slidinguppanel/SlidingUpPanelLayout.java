package com.oblatia.framework.ui.views.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout whose first child is the main content and whose second child is a panel at the bottom: collapsed,
 * the panel shows its top panel height; dragged up, it rises to its full height (EXPANDED). The drag starts
 * only while the panel's content is scrolled to its top; the listeners hear each offset (0 collapsed, 1
 * expanded) and state change. A click on the main content above an expanded panel goes to the fade listener.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    public enum PanelState {EXPANDED, COLLAPSED, DRAGGING}

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final ScrollDistanceCalculator scrollableViewHelper = new ScrollDistanceCalculator();
    private final Paint shadowPaint = new Paint();
    private final ViewDragHelper dragHelper;
    private int panelHeight;
    private int shadowHeight;
    private float slideOffset;
    private PanelState state = PanelState.COLLAPSED;
    private OnClickListener fadeOnClickListener;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        panelHeight = (int) (68 * density);
        shadowHeight = (int) (4 * density);
        shadowPaint.setColor(Color.argb(40, 0, 0, 0));
        setWillNotDraw(false);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == panel();
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return Math.max(expandedTop(), Math.min(collapsedTop(), top));
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return slideRange();
            }

            @Override
            public void onViewDragStateChanged(int dragState) {
                if (dragState == ViewDragHelper.STATE_DRAGGING) {
                    setState(PanelState.DRAGGING);
                } else if (dragState == ViewDragHelper.STATE_IDLE) {
                    setState(slideOffset >= 1f ? PanelState.EXPANDED : PanelState.COLLAPSED);
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                slideOffset = slideRange() == 0 ? 0 : (collapsedTop() - top) / (float) slideRange();
                for (PanelSlideListener l : listeners) {
                    l.onPanelSlide(changedView, slideOffset);
                }
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean up = yvel < 0 || yvel == 0 && slideOffset >= 0.5f;
                dragHelper.settleCapturedViewAt(releasedChild.getLeft(), up ? expandedTop() : collapsedTop());
                invalidate();
            }
        });
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    /** The height in px that the collapsed panel shows. */
    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    /** The height in px of the shadow above the panel; 0 draws none. */
    public void setShadowHeight(int height) {
        shadowHeight = height;
        invalidate();
    }

    /** Tells how far the panel's content is scrolled, so a drag moves the panel only from the content's top. */
    public ScrollDistanceCalculator getScrollableViewHelper() {
        return scrollableViewHelper;
    }

    private void setState(PanelState newState) {
        if (newState == state) {
            return;
        }
        PanelState previous = state;
        state = newState;
        for (PanelSlideListener l : listeners) {
            l.onPanelStateChanged(panel(), previous, newState);
        }
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int collapsedTop() {
        return getHeight() - getPaddingBottom() - panelHeight;
    }

    private int expandedTop() {
        View panel = panel();
        return panel == null ? collapsedTop() : Math.min(collapsedTop(), getHeight() - getPaddingBottom() - panel.getMeasuredHeight());
    }

    private int slideRange() {
        return collapsedTop() - expandedTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // The main content fills the space above the collapsed panel; the panel is as tall as it asks.
            int h = i == 0 ? MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - panelHeight), MeasureSpec.EXACTLY)
                    : lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(innerHeight, lp.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
            child.measure(innerWidth, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getChildAt(0);
        if (main != null) {
            main.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + main.getMeasuredWidth(), getPaddingTop() + main.getMeasuredHeight());
        }
        View panel = panel();
        if (panel != null) {
            int top = state == PanelState.EXPANDED ? expandedTop() : collapsedTop() - (int) (slideOffset * slideRange());
            panel.layout(getPaddingLeft(), top, getPaddingLeft() + panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = panel();
        if (panel == null || !isEnabled()) {
            return false;
        }
        // An expanded panel whose content is scrolled keeps the touch for that content.
        if (state == PanelState.EXPANDED && panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0
                && scrollableViewHelper.getScrollDistance(((ViewGroup) panel).getChildAt(0), true) > 0) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = panel();
        if (panel == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() < panel.getTop() && state == PanelState.EXPANDED
                && fadeOnClickListener != null) {
            fadeOnClickListener.onClick(this);
            return true;
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        View panel = panel();
        if (panel != null && shadowHeight > 0) {
            canvas.drawRect(panel.getLeft(), panel.getTop() - shadowHeight, panel.getRight(), panel.getTop(), shadowPaint);
        }
    }
}
