/*
 * Coordinator layout that decides, per touch event, whether an attached XRefreshView may intercept
 * touches. On each down it blocks interception. On each move that is more vertical than
 * horizontal, it allows interception only when the app bar observer reports status 1 and the
 * finger moves down; otherwise it blocks interception. The previous touch position is kept between
 * events to compute deltas. Every event still reaches the normal parent dispatch.
 */
package com.quasalia.ui.jd;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.ui.search.listener.AppBarLayoutObserved;
import com.library.util.LogUtil;

public class NativeJdFhCoordinatorLayout extends CoordinatorLayout {
    private final String tag = "NativeTbFhCoordinatorLayout";
    private int  lastX = 0;
    private int lastY = 0;
    private AppBarLayoutObserved appBarObserver;
    private int  itemSpace;
    private XRefreshView refreshView;

    public NativeJdFhCoordinatorLayout(Context context) {
        super(context);
        initItemSpace(context);
    }

    public NativeJdFhCoordinatorLayout(Context context,  AttributeSet attrs) {
        super(context, attrs);
        initItemSpace(context);
    }

    public NativeJdFhCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initItemSpace(context);
    }

    private void initItemSpace(Context context) {
        // Reads the item space dimension in pixels, truncated to int.
        itemSpace = (int) context.getResources().getDimension(R.dimen.evaluation_list_item_space);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            int x = (int) ev.getX();
            int y = (int)ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (refreshView != null) {
                        refreshView.disallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement since the previous event: last (100,200) and now (105,230) give
                    // deltaX 5 and deltaY 30, a mostly vertical move.
                    int deltaX = x-lastX;
                    int deltaY = y-lastY;
                    LogUtil.debug("NativeTbFhCoordinatorLayout==x:"+x+",y:"+y+",lastX:"+lastX+",lastY:"+lastY+",deltaX:"+deltaX+",deltaY:"+deltaY);
                    if (appBarObserver != null) {
                        LogUtil.debug("NativeTbFhCoordinatorLayout==status:" + appBarObserver.getAppBarLayoutStatus());
                    }
                    if (Math.abs(deltaY) > Math.abs(deltaX)) {

                        // A positive deltaY means the finger moved down the screen.
                        if (appBarObserver != null && appBarObserver.getAppBarLayoutStatus() == 1
                                && deltaY > 0 && refreshView != null)
                        {
                            LogUtil.debug("NativeTbFhCoordinatorLayout==touch false");
                            refreshView.disallowInterceptTouchEvent(false);
                        } else {
                            refreshView.disallowInterceptTouchEvent(true);
                        }
                    }
                    break;
                default:
                    break;
            }

            // Stored after every event type, including down, so the first move's delta is measured
            // from the down point.
            lastX = x;
            lastY =y;
        } catch (Exception e) {
            // An exception in the decision logic is printed, and the event is still dispatched as
            // usual.
            e.printStackTrace();
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setAppBarLayoutObserved(AppBarLayoutObserved appBarLayoutObserved) {
        appBarObserver = appBarLayoutObserved;
    }

    public void setxRefreshView(XRefreshView xRefreshView) {
        refreshView = xRefreshView;
    }
}
