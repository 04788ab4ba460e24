/*
 * A RecyclerView that decides, on each touch move, whether its parent may take the gesture. Mostly
 * horizontal steps are released to the parent, while mostly vertical ones are kept. lastRawX and
 * lastRawY carry the previous screen position between calls.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomRecyclerView extends RecyclerView {
    int lastRawX = -1;
    int lastRawY = -1;
    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        int dx = 0;
        int dy = 0;
        int rawX = (int) e.getRawX();
        int rawY = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On touch-down the parent is blocked from intercepting until a move shows the
                // direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // dx and dy restart at zero on every call, so they hold only the step since the
                // previous event. For example, moving from (100, 200) to (110, 203) gives dx 10
                // and dy 3, so the parent may intercept. A tie also goes to the parent.
                dx = dx + Math.abs(rawX - lastRawX);
                dy = dy + Math.abs(rawY - lastRawY);

                //水平移动距离不小于垂直移动距离时交给父控件处理，否则自己处理
                if (dx >= dy) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                lastRawX = rawX;
                lastRawY = rawY;
                break;
        }

        // Only the parent's permission changes here, and the list's own interception still follows
        // RecyclerView.
        return super.onInterceptTouchEvent(e);
    }
}
