/*
 * AppBarLayout behavior that keeps horizontal swipes from being taken as drags of the bar, and
 * holds back the bar's nested scrolling once a type 1 pre-scroll has been seen. Both touch
 * callbacks run checkHorizontalTouch, which keeps the down point, last point and active pointer in
 * shared fields. It sets horizontalDrag once horizontal travel passes half the system touch slop;
 * after that, move events are refused and the parent is told not to intercept. The nested scroll
 * callbacks pass through to AppBarLayout.Behavior unless suppressScroll is set. suppressScroll is
 * set at intercept time if isUserTouching is up, and onStopNestedScroll clears both flags.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NoReboundBehavior extends AppBarLayout.Behavior {
    public static ChangeQuickRedirect redirect;
    private static final int TOUCH_TYPE = 1;
    /**
     * Half of the scaled touch slop; it stays -1 until the context constructor or the first
     * checkHorizontalTouch call fills it in.
     */
    private int touchSlop = -1;
    /**
     * 0xFFFFFFFF is the int -1, standing for no tracked pointer until the first down event.
     */
    private int activePointerId = 0xFFFFFFFF;//自定义一个无效的ID
    private PointF lastTouchPoint = new PointF();
    private PointF downTouchPoint = new PointF();
    /**
     * True from the move that crosses the slop until the next down, up or cancel that
     * checkHorizontalTouch sees.
     */
    boolean horizontalDrag;
    boolean hasScrolled = false;

    public NoReboundBehavior() {
    }

    public NoReboundBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
    }

    @Override
    public boolean onInterceptTouchEvent(final CoordinatorLayout parent, final AppBarLayout child, final MotionEvent ev) {
        return handleInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return handleTouchEvent(parent, child, ev);
    }

    public boolean handleInterceptTouchEvent(final CoordinatorLayout parent, final AppBarLayout child, final MotionEvent ev) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, child, ev}, this, redirect, false, 9354, new Class[]{CoordinatorLayout.class, AppBarLayout.class, MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        Log.i("NoReboundBehavior", "onInterceptTouchEvent:" + child.getTotalScrollRange());
        // suppressScroll is recomputed on every intercept call: it turns true only if a type 1
        // nested pre-scroll has arrived since the last onStopNestedScroll.
        suppressScroll = false;//重置变量
        if (this.isUserTouching) {
            suppressScroll = true;
        }

        Log.i(getClass().getSimpleName(), "super onInterceptTouchEvent: mPagingTouchSlop " +
                " action = " + ev.getAction() + "  " + horizontalDrag);
        // Once a horizontal drag is detected, later moves skip both the check and AppBarLayout's
        // own intercept logic.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && horizontalDrag) {
            return false;
        }

        //判断是否为横向滑动
        if (checkHorizontalTouch(parent.getContext(), ev)) {
            if (parent != null) {
                // Stops the CoordinatorLayout's ancestors from intercepting the rest of this
                // gesture, while this behavior itself returns false.
                parent.requestDisallowInterceptTouchEvent(true);//向上不拦截
            }
        } else {
            Log.i(getClass().getSimpleName(), "super onInterceptTouchEvent: mPagingTouchSlop " + " action = " + ev.getAction());
            // Events that are not horizontal, including every down event, go to
            // AppBarLayout.Behavior unchanged.
            return super.onInterceptTouchEvent(parent, child, ev);//保持原状
        }

        return false;
    }


    public boolean handleTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, MotionEvent motionEvent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{coordinatorLayout, appBarLayout, motionEvent}, this, redirect, false, 9355, new Class[]{CoordinatorLayout.class, AppBarLayout.class, MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Same early exit as the intercept path, so a detected horizontal drag is never forwarded
        // to AppBarLayout's drag handling.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && horizontalDrag) {
            return false;
        }
        if (checkHorizontalTouch(coordinatorLayout.getContext(), motionEvent)) {
            if (coordinatorLayout != null) {
                coordinatorLayout.requestDisallowInterceptTouchEvent(true);//向上不拦截
            }
            return false;
        } else {
            return super.onTouchEvent(coordinatorLayout, appBarLayout, motionEvent);//保持原状
        }
    }

    /**
     * 检查手势的横向和纵向偏移结果，横向滑动超过阈值时返回true
     */
    private boolean checkHorizontalTouch(Context context, MotionEvent ev) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, ev}, this, redirect, false, 9356, new Class[]{Context.class, MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Covers the no-argument constructor, which leaves touchSlop at -1; for example, a scaled
        // slop of 16 gives 8.
        if (touchSlop < 1) {
            int scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            touchSlop = scaledTouchSlop / 2;
        }
        // The switch compares the raw getAction() value, which carries the pointer index in its
        // upper bits for pointer events, so POINTER_DOWN and POINTER_UP match only for pointer
        // index 0, and other indexes reach default.
        switch (ev.getAction()) {
            // The cases fall through: a down event records the points and the pointer, then runs
            // the move test with zero offset, which cannot pass, then the up and cancel resets,
            // and finally the code after the switch.
            case MotionEvent.ACTION_DOWN: {
                horizontalDrag = false;
                setPoint(downTouchPoint, ev.getX(), ev.getY());
                setPoint(lastTouchPoint, ev.getX(), ev.getY());
                activePointerId = ev.getPointerId(0);
            }
            case MotionEvent.ACTION_MOVE: {
                // A move that lacks the tracked pointer is never counted as horizontal.
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    return false;
                }
                float x = ev.getX(pointerIndex);
                final float offsetX = Math.abs(x - lastTouchPoint.x);
                float y = ev.getY(pointerIndex);
                final float offsetY = Math.abs(y - lastTouchPoint.y);
                Log.i(getClass().getSimpleName(), "levelTouch: mPagingTouchSlop = " + touchSlop + " offsetX = " + offsetX + " " + "offsetY" + " = " + offsetY);
                // With a slop of 8, stepping from a down x of 100 to 120 while offsetY is 5 passes
                // the test; lastTouchPoint.x then becomes 108, the down x plus the slop in the
                // swipe's direction.
                if (offsetX > touchSlop && offsetX > offsetY) {
                    horizontalDrag = true;
                    lastTouchPoint.x = (x - downTouchPoint.x) > 0 ? (downTouchPoint.x + touchSlop) : (downTouchPoint.x - touchSlop);
                    lastTouchPoint.y = y;
                    return horizontalDrag;
                }
            }
            // A move that fails the test falls through here and on to the code after the switch.
            // That code moves lastTouchPoint.x to this event's x but leaves y, so offsetX is
            // travel since the previous event while offsetY is travel since the down.
            case MotionEvent.ACTION_UP: {
                horizontalDrag = false;
            }
            case MotionEvent.ACTION_CANCEL: {
                horizontalDrag = false;
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Resets the x reference to the tracked pointer's position and leaves the tracked
                // pointer unchanged.
                lastTouchPoint.x = ev.getX(ev.findPointerIndex(activePointerId));
                return false;
            }
            default:
                return false;
        }
        int pointerIndex = ev.getActionIndex();
        float x = ev.getX(pointerIndex);
        lastTouchPoint.x = x;
        activePointerId = ev.getPointerId(pointerIndex);
        return false;

    }

    private void setPoint(PointF point, float x, float y) {
        if (PatchProxy.proxy(new Object[]{point, new Float(x), new Float(y)}, this, redirect, false, 9357, new Class[]{PointF.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        point.set(x, y);
    }

    private boolean suppressScroll = false;

    /**
     * nested 嵌套滚动 dx 横向移动距离 ， dy 纵向移动距离
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (PatchProxy.proxy(new Object[]{coordinatorLayout, child, target, new Integer(dx), new Integer(dy), consumed, new Integer(type)}, this, redirect, false, 9358, new Class[]{CoordinatorLayout.class, AppBarLayout.class, View.class, Integer.TYPE, Integer.TYPE, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("NoReboundBehavior", "onNestedPreScroll:" + child.getTotalScrollRange() + " ,dx:" + dx + " ," + "dy:" + dy + " ,type:" + type);
        // Type 1 is ViewCompat.TYPE_NON_TOUCH, the fling phase after the finger lifts; only that
        // type raises isUserTouching.
        if (type == 1) {
            this.isUserTouching = true;
        }
        // While suppressed, this behavior leaves consumed untouched, so the scrolling child keeps
        // the whole distance and the bar does not move.
        if (!suppressScroll) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }

    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (PatchProxy.proxy(new Object[]{coordinatorLayout, child, target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), new Integer(type)}, this, redirect, false, 9359, new Class[]{CoordinatorLayout.class, AppBarLayout.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("NoReboundBehavior", "onNestedScroll: target:" + String.valueOf(target.getClass()) + " ," + child.getTotalScrollRange()
                + " ,dxConsumed:" + dxConsumed + " ,dyConsumed:" + dyConsumed + " ,type:" + type);
        if (!this.suppressScroll) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    private boolean isUserTouching;

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        if (PatchProxy.proxy(new Object[]{coordinatorLayout, child, target, new Integer(type)}, this, redirect, false, 9360, new Class[]{CoordinatorLayout.class, AppBarLayout.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing both flags after super lets the next gesture intercept and scroll the bar
        // normally.
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        this.isUserTouching = false;
        this.suppressScroll = false;
    }
}
