/*
 * Lets a WebView take part in nested scrolling: every NestedScrollingChild method delegates to one
 * NestedScrollingChildHelper, and onTouchEvent turns vertical drags into pre-scroll and scroll
 * dispatches to the nested parent before handing the event to the WebView. A running offset
 * records how far the parent's scrolling has shifted this view in the window, so touch coordinates
 * stay consistent while the view moves.
 */
package com.quasalia.ui.main.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    /**
     * Finger Y of the previous move, corrected for window shifts, used to compute each move's
     * delta.
     */
    private int lastTouchY;
    /**
     * Total window shift during the current gesture; reset on down and added to each incoming
     * event's location.
     */
    private int nestedOffsetY;
    /**
     * Reused output arrays for the helper; index 1 holds the vertical value.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    private NestedScrollingChildHelper childHelper;
    public static final String TAG = NestedScrollWebView.class.getSimpleName();

    public NestedScrollWebView(final Context context) {
        super(context);
        initChildHelper();
    }

    /**
     * Must run in every constructor before any nested-scrolling call, since each of those methods
     * goes through childHelper.
     */
    private void initChildHelper() {
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean returnValue = false;

        // On moves the WebView receives this copy, which carries the window shifts from this
        // move's dispatches.
        final MotionEvent vtev = MotionEvent.obtain(event);

        final int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        // Read before the offset is applied, so deltas use the raw coordinate.
        final int eventY = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = eventY;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; e.g. last 500 and now 480 give 20.
                int deltaY = lastTouchY - eventY;
                // The parent may consume part of the delta first; the rest stays for this view,
                // and any window shift is added to the copy and to the running offset.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                int oldY = getScrollY();
                // Removing the window shift keeps the next delta from counting the view's own
                // movement as finger movement.
                lastTouchY = eventY - scrollOffset[1];
                // only scrolling towards the top is offered to the nested parent
                if (deltaY < 0) {
                    // Clamped at 0: e.g. scrollY 10 and deltaY -25 give newScrollY 0, dyConsumed
                    // -10 and dyUnconsumed -15, the part the page cannot scroll any further.
                    int newScrollY = Math.max(0, oldY + deltaY);
                    int dyConsumed = newScrollY - oldY;
                    int dyUnconsumed = deltaY - dyConsumed;

                    if (dispatchNestedScroll(0, newScrollY - dyUnconsumed, 0, dyUnconsumed, scrollOffset)) {
                        lastTouchY -= scrollOffset[1];
                        vtev.offsetLocation(0, scrollOffset[1]);
                        nestedOffsetY += scrollOffset[1];
                    }
                }

                returnValue = super.onTouchEvent(vtev);
                vtev.recycle();
                break;
            // A secondary finger lifting is neither forwarded to the WebView nor ends the nested
            // scroll.
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second finger going down ends the nested scroll just as an up or cancel does.
            case MotionEvent.ACTION_POINTER_DOWN:
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;
            default:
                break;
        }

        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(final boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(final int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @SuppressWarnings("WeakerAccess")
    public NestedScrollWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initChildHelper();
    }

    @SuppressWarnings("WeakerAccess")
    public NestedScrollWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initChildHelper();
    }
}
