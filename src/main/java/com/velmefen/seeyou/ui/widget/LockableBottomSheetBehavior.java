/*
 * Lets a bottom sheet be frozen in place: while locked, every touch and nested-scroll callback
 * below returns false or does nothing before reaching BottomSheetBehavior, so the sheet cannot be
 * dragged or flung.
 */
package com.velmefen.seeyou.ui.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Starts unlocked, so the sheet behaves like a plain BottomSheetBehavior until setLocked(true)
     * is called.
     */
    private boolean locked = false;

    public LockableBottomSheetBehavior() {
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect from the next callback and does not move the sheet.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child,
            MotionEvent event) {
        // The && short-circuits, so super is not even called while locked and never gets to start
        // tracking a drag.
        return !locked && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child,
            View target, float velocityX, float velocityY) {
        return !locked && super.onNestedPreFling(coordinatorLayout, child, target, velocityX,
                velocityY);
    }

    @Override public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child,
            View target, int dx, int dy, int[] consumed) {
        // consumed is left untouched while locked, so the scrolling child keeps the whole scroll
        // distance.
        if (!locked) super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    /**
     * Returning false here declines the nested scroll, so CoordinatorLayout sends this behavior no
     * further nested events for that gesture.
     */
    @Override public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child,
            View directTargetChild, View target, int nestedScrollAxes) {
        return !locked && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild,
                target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        if (!locked) super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    @Override public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return !locked && super.onTouchEvent(parent, child, event);
    }
}
