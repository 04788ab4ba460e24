/*
 * A CoordinatorLayout that steps aside for horizontal drags. onInterceptTouchEvent asks
 * shouldInterceptTouch, which tracks the active pointer from ACTION_DOWN. It reports true once a
 * move goes past half the system touch slop horizontally and is more horizontal than vertical.
 * That result, and every later move while isDragging is set, returns false without asking
 * CoordinatorLayout, so the gesture goes on to the children. All other events get the normal
 * CoordinatorLayout interception.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 垂直滑动时候拦截点击事件
 */
public class VerticalCoordinatorLayout extends CoordinatorLayout {
    /**
     * Set when a horizontal drag is detected and cleared on ACTION_DOWN, ACTION_UP and
     * ACTION_CANCEL; while it is set, moves skip both the detector and the superclass.
     */
    boolean isDragging;
    private int touchSlop = -1;
    private int activePointerId = -1;
    private PointF lastPoint = new PointF();
    private PointF initialPoint = new PointF();

    public VerticalCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Half the scaled touch slop, so horizontal movement is recognised sooner than with the
        // platform default.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
    }

    public VerticalCoordinatorLayout(Context context) {
        this(context, null);
    }

    public VerticalCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean flag;
        Log.i(getClass().getSimpleName(), "super onInterceptTouchEvent: mPagingTouchSlop  action = " + event.getAction() + "  " + isDragging);
        if (event.getAction() == MotionEvent.ACTION_MOVE && isDragging) {
            flag = false;
        } else if (shouldInterceptTouch(getContext(), event)) {
            flag = false;
            Log.i(getClass().getSimpleName(), "onInterceptHoverEvent: mPagingTouchSlop ");
        } else
            flag = super.onInterceptTouchEvent(event);
        return flag;
    }

    private boolean shouldInterceptTouch(Context context, MotionEvent event) {
        // Recomputed here in case the constructor left it below 1, which happens when the scaled
        // slop is 0 or 1.
        if (touchSlop < 1) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
        }
        int pointerIndex;
        float x, y, offsetX, offsetY;
        switch (event.getAction()) {
            // ACTION_DOWN records the start point and pointer, then falls into the move case,
            // where the offset from lastPoint is 0 and the result is false.
            case MotionEvent.ACTION_DOWN: {
                isDragging = false;
                setPoint(initialPoint, event.getX(), event.getY());
                setPoint(lastPoint, event.getX(), event.getY());
                activePointerId = event.getPointerId(0);
                // falls through
            }

            case MotionEvent.ACTION_MOVE: {
                pointerIndex = event.findPointerIndex(activePointerId);
                Log.i(getClass().getSimpleName(), "levelTouch: mPagingTouchSlop pointerIndex = " + pointerIndex);
                if (pointerIndex == -1) {
                    return false;
                }

                x = event.getX(pointerIndex);
                offsetX = Math.abs(x - lastPoint.x);
                y = event.getY(pointerIndex);
                offsetY = Math.abs(y - lastPoint.y);
                Log.i(getClass().getSimpleName(), "levelTouch: mPagingTouchSlop = " + touchSlop + " offsetX = " + offsetX + " offsetY = " + offsetY);
                // Both checks are strict: offsetX must exceed touchSlop and also exceed offsetY,
                // so an exact diagonal does not count.
                if (offsetX > touchSlop) {
                    if (offsetX > offsetY) {
                        isDragging = true;
                        // lastPoint.x is pinned one slop from the start on the side of the drag:
                        // with initialPoint.x 100, touchSlop 8 and x 120 it becomes 108.
                        lastPoint.x = (x - initialPoint.x) > 0 ? initialPoint.x + touchSlop : initialPoint.x - touchSlop;
                        lastPoint.y = y;
                        return true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                isDragging = false;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;

            case MotionEvent.ACTION_POINTER_DOWN:
                final int actDownIndex = event.getActionIndex();
                x = event.getX(actDownIndex);
                lastPoint.x = x;
                activePointerId = event.getPointerId(actDownIndex);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                final int i = event.findPointerIndex(activePointerId);

                lastPoint.x = event.getX(i);
                break;
        }
        return false;
    }

    private void setPoint(PointF p, float x, float y) {
        p.set(x, y);
    }
}
