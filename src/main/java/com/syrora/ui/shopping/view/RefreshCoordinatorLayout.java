/*
 * A CoordinatorLayout that decides, before normal dispatch, whether an XRefreshView may intercept
 * the current touch. On ACTION_DOWN the refresh view is barred. On a move that is more vertical
 * than horizontal, it is allowed only when the AppBarLayoutObserved reports status 1 and the
 * finger moves down; otherwise it is barred again. The previous touch point is kept between events
 * to work out each delta. Both collaborators are set from outside and may be null, in which case
 * that step is skipped.
 */
package com.syrora.ui.shopping.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.andview.refreshview.XRefreshView;
import com.library.util.LogUtil;

/**
 * 根据AppBarLayout状态控制XRefreshView是否拦截触摸事件
 */
public class RefreshCoordinatorLayout extends CoordinatorLayout {

    /**
     * The previous event's coordinates. They are updated after every event, so a move's delta is
     * measured against the event just before it.
     */
    private int lastX, lastY;
    private final String TAG = "RefreshCoordinatorLayout";
    private XRefreshView refreshView;
    private AppBarLayoutObserved appBarLayoutObserved;

    public RefreshCoordinatorLayout(Context context) {
        super(context);
        init(context);
    }

    public RefreshCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshCoordinatorLayout(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (refreshView != null) {
                        refreshView.disallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: previous (100, 200) and now (103, 230) give deltaX 3 and deltaY 30,
                    // a downward vertical move.
                    int deltaX = x - lastX;
                    int deltaY = y - lastY;
                    LogUtil.d(TAG + "=="
                            + "x:" + x
                            + ",y:" + y
                            + ",lastX:" + lastX
                            + ",lastY:" + lastY
                            + ",deltaX:" + deltaX
                            + ",deltaY:" + deltaY);
                    if (appBarLayoutObserved != null) {
                        LogUtil.d(TAG + "==" + "status:" + appBarLayoutObserved.getAppBarLayoutStatus());
                    }
                    // Mostly horizontal moves, and moves where both deltas are equal, leave the
                    // last setting in place.
                    if (Math.abs(deltaY) > Math.abs(deltaX)) {//放行竖直方向滑动
                        if (appBarLayoutObserved != null && appBarLayoutObserved.getAppBarLayoutStatus() == 1 && deltaY > 0
                                && refreshView != null) {//appbar状态为1且向下滑
                            LogUtil.d(TAG + "==" + "touch false");
                            refreshView.disallowInterceptTouchEvent(false);
                        } else if (refreshView != null) {
                            refreshView.disallowInterceptTouchEvent(true);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }

            // Stored for every action, including down, so the first move after a down is measured
            // from the down point.
            lastX = x;
            lastY = y;
        } catch (Exception ex) {
            ex.printStackTrace();
            return super.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The status read here decides the only case in which the refresh view may intercept; with no
     * observer set, vertical moves always bar it.
     */
    public void setAppBarLayoutObserved(AppBarLayoutObserved appBarLayoutObserved) {
        this.appBarLayoutObserved = appBarLayoutObserved;
    }

    public void setRefreshView(XRefreshView refreshView) {
        this.refreshView = refreshView;
    }
}
