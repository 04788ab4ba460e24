/*
 * Decides, per touch event, whether the pull-to-refresh view may intercept touches: it may only
 * when a mostly vertical move goes downward, the observed app bar reports status 1 and the current
 * scrollable view is at its top. isTop asks the container set through
 * setCurrentScrollableContainer for its view, then checks a RecyclerView's first visible item or a
 * NestedScrollWebView's scroll offset. The last touch point is kept between events, so each move
 * is measured against the previous event.
 */
package com.quasalia.ui.main.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.ui.search.listener.AppBarLayoutObserved;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.library.util.LogUtil;

public class HomeCoordinatorLayout extends CoordinatorLayout {
    private final String logTag = "HomeCoordinatorLayout";
    private int lastX;
    private int lastY;
    private XRefreshView refreshView;
    private AppBarLayoutObserved appBarLayoutObserved;
    private boolean hasRecommondList = false;
    private ScrollableContainer scrollableContainer;
    /**
     * Reused buffer for a staggered grid's first visible positions; only entry 0, the first span,
     * is read, and the grid's span count must not exceed the array's length of two.
     */
    private int[] firstVisibleItemPositions = new int[]{-1, -1};
    private int itemSpace;

    public HomeCoordinatorLayout(Context context) {
        super(context);
        initItemSpace(context);
    }

    public HomeCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItemSpace(context);
    }

    public HomeCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initItemSpace(context);
    }

    private void initItemSpace(Context context) {
        itemSpace = (int) context.getResources().getDimension(R.dimen.evaluation_list_item_space);
    }

    /**
     * 监听列表是否在顶部
     */
    private boolean isListTop(RecyclerView rv) {
        if (rv == null) {
            return false;
        }

        boolean result = false;
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager)layoutManager).findFirstVisibleItemPositions(firstVisibleItemPositions);
            int firstItemPotision = -1;
            if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                firstItemPotision = firstVisibleItemPositions[0];
            }
            // With no attached child the list counts as at top.
            View firstItem = rv.getChildAt(0);
            RecyclerView.Adapter adapter = rv.getAdapter();
            boolean hasHeader = false;
            if (adapter != null && adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
                HeaderAndFooterRecyclerViewAdapter adap = (HeaderAndFooterRecyclerViewAdapter) adapter;
                View headerView = adap.getHeaderView();
                if (headerView != null && headerView.getHeight() > 0) {
                    hasHeader = true;
                }
            }
            // A visible header (height above zero) must itself be the first item at offset 0;
            // without one, position 1 is accepted too, e.g. first visible position 1 with its top
            // at 0 gives true, while position 2 gives false.
            if (hasHeader) {
                result = firstItem == null || (firstItemPotision <= 0 && firstItem.getTop() == 0);
            } else {
                result = firstItem == null || (firstItemPotision <= 1 && firstItem.getTop() == 0);
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            int firstItemPotision = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View firstItem = rv.getChildAt(0);
            // Linear lists accept positions 0 and 1 with the first child's top at 0, whatever the
            // adapter's header.
            result = firstItem == null || (firstItemPotision <= 1 && firstItem.getTop() == 0);
        }
        return result;
    }

    /**
     * 获取滚动内容控件
     */
    private View getScrollableView() {
        if (scrollableContainer == null) {
            return null;
        }
        return scrollableContainer.getScrollableView();
    }

    /**
     * 触摸分发事件(控制刷新控件是否拦截分发事件)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Marks that the base dispatch has been reached, so an exception thrown from it returns
        // false rather than dispatching the same event twice; an exception before that point still
        // dispatches once at the end.
        boolean gateDone = false;
        try {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (refreshView != null) {
                        // Each gesture starts with the refresh view barred from intercepting, so
                        // the nested content receives the touch.
                        refreshView.disallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaX = x - lastX;
                    int deltaY = y - lastY;
                    LogUtil.d(logTag + "==x:" + x + ",y:" + y + ",lastX:" + lastX + ",lastY:" + lastY + ",deltaX:" + deltaX + ",deltaY:" + deltaY);
                    if (appBarLayoutObserved != null) {
                        LogUtil.d(logTag + "==status:" + appBarLayoutObserved.getAppBarLayoutStatus());
                    }
                    // Only mostly vertical moves change the flag; e.g. from (100,200) to (102,230)
                    // gives deltaX 2 and deltaY 30, a downward vertical move, while mostly
                    // horizontal moves keep the previous setting.
                    if (Math.abs(deltaY) > Math.abs(deltaX)) {
                        // Interception is allowed only for a downward drag while the app bar
                        // status is 1 and the content is at its top; any other vertical move bars
                        // it again.
                        if (appBarLayoutObserved != null && appBarLayoutObserved.getAppBarLayoutStatus() == 1
                                && deltaY > 0 && refreshView != null && isTop()) {
                            LogUtil.d(logTag + "==touch false");
                            refreshView.disallowInterceptTouchEvent(false);
                        } else if (refreshView != null) {
                            refreshView.disallowInterceptTouchEvent(true);
                        }
                    }
                    break;
            }
            // Stored on every action, including down, so the first move is compared with the
            // touch-down point.
            lastX = x;
            lastY = y;
            gateDone = true;
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception eE) {
            eE.printStackTrace();
        }
        return gateDone ? false : super.dispatchTouchEvent(ev);
    }

    /**
     * 列表内容是否处于顶部位置
     */
    public boolean isTop() {
        // Without a container or view, and for views other than RecyclerView or
        // NestedScrollWebView, the content counts as at top; a web view is at top only when its
        // scrollY is 0.
        View scrollableView = getScrollableView();
        if (scrollableView == null) {
            return true;
        }
        if (scrollableView instanceof RecyclerView) {
            return isListTop((RecyclerView) scrollableView);
        } else if(scrollableView instanceof NestedScrollWebView && scrollableView.getScrollY() != 0){
            return false;
        }
        return true;
    }
    public void setAppBarLayoutObserved(AppBarLayoutObserved appBarLayoutObserved) {
        this.appBarLayoutObserved = appBarLayoutObserved;
    }

    /**
     * The container is asked for its view afresh on each isTop call, so replacing it redirects the
     * check to another view.
     */
    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.scrollableContainer = scrollableContainer;
    }

    public void setHasRecommondList(boolean hasRecommondList) {
        this.hasRecommondList = hasRecommondList;
    }

    public void setxRefreshView(XRefreshView t) {
        refreshView = t;
    }
}
