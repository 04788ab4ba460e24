/*
 * Decides, on each touch, whether an XRefreshView may intercept touches passing through this
 * CoordinatorLayout. A down event always forbids interception. A move that is more vertical than
 * horizontal allows it again only when four things hold: the observed app bar reports status 1,
 * the finger moves down, and the current scrollable content is at its top. Otherwise the move
 * forbids it again. Coordinates carry from one event to the next in lastX and lastY. The three
 * collaborators come from setters and are all optional; with no refresh view set, events only
 * reach the superclass.
 */
package com.syrora.view.coordinator;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.syrora.ui.shopping.view.AppBarLayoutObserved;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.library.util.LogUtil;

/**
 * 用于商城xRefreshView 嵌套布局使用
 * 处理嵌套滑动，内外滑动事件冲突
 */
public class SyroRaXRefreshViewCoordinatorLayout extends CoordinatorLayout {
    private final String TAG = "HomeCoordinatorLayout";
    private XRefreshView refreshView;
    private AppBarLayoutObserved appBarLayout;
    private SyroRaScrollableContainer scrollableContainer;
    /**
     * Position of the previous event of any action, so the first move is measured from the down
     * point.
     */
    private int lastX;
    private int lastY;

    public SyroRaXRefreshViewCoordinatorLayout(Context context) {
        super(context);
    }

    public SyroRaXRefreshViewCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyroRaXRefreshViewCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Set only after the gating work has finished, so the code after the catch can tell
        // whether super has already run.
        boolean gateDone = false;
        try {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (refreshView != null) {
                        // Each gesture starts with the refresh view barred from intercepting; only
                        // a later move can hand the touch to it.
                        refreshView.disallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaX = x - lastX;
                    int deltaY = y - lastY;
                    LogUtil.d(TAG + "==x:" + x + ",y:" + y + ",lastX:" + lastX + ",lastY:" + lastY + ",deltaX:" + deltaX + ",deltaY:" + deltaY);
                    if (appBarLayout != null) {
                        LogUtil.d(TAG + "==status:" + appBarLayout.getAppBarLayoutStatus());
                    }
                    // Moves where horizontal travel wins leave the last setting unchanged, e.g.
                    // deltaX 10 and deltaY 4 do nothing.
                    if (Math.abs(deltaY) > Math.abs(deltaX)) {
                        // Example: status 1 and lastY 200, then y 230 gives deltaY 30 > 0; if
                        // isTop() is true, the refresh view may take the pull.
                        if (appBarLayout != null && appBarLayout.getAppBarLayoutStatus() == 1 && deltaY > 0 && refreshView != null && isTop()) {
                            LogUtil.d(TAG + "==touch false");
                            refreshView.disallowInterceptTouchEvent(false);
                        } else if (refreshView != null) {
                            refreshView.disallowInterceptTouchEvent(true);
                        }
                    }
                    break;
            }
            // Stored after every action, including up and cancel.
            lastX = x;
            lastY = y;
            gateDone = true;
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception is printed. One thrown by super is reported as not consumed; one thrown
        // before it still passes the event on.
        return gateDone ? false : super.dispatchTouchEvent(ev);
    }

    private Object getScrollableView() {
        return scrollableContainer == null ? null : scrollableContainer.getScrollableView();
    }

    /**
     * 判断滚动是否在顶部
     */
    public boolean isTop() {
        // With no container or no view set, the content counts as at the top, so pulling is
        // allowed.
        Object view = getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) view);
        } else if (view instanceof SyroRaScrollableOperator) {
            return ((SyroRaScrollableOperator) view).isAtTop();
        } else {
            // Views that are neither a RecyclerView nor an operator are also treated as at the
            // top.
            return true;
        }
    }

    /**
     * Reused on every check so that no array is allocated per move; only the first entry is read.
     */
    private int[] firstVisiblePositions = {-1, -1};

    private boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {//瀑布流布局
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
                // Only the first span's first visible position decides.
                int firstPosition = (firstVisiblePositions != null && firstVisiblePositions.length > 0) ? firstVisiblePositions[0] : -1;
                View firstChildView = recyclerView.getChildAt(0);
                boolean hasHeader = false;
                RecyclerView.Adapter recyclerViewAdapter = recyclerView.getAdapter();
                if (recyclerViewAdapter != null && recyclerViewAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
                    HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = (HeaderAndFooterRecyclerViewAdapter) recyclerViewAdapter;
                    View mHeaderView = headerAndFooterRecyclerViewAdapter.getHeaderView();
                    if (mHeaderView != null && mHeaderView.getHeight() > 0) {
                        hasHeader = true;
                    }
                }
                // With a header of positive height, only position 0 with the first child's top at
                // 0 counts; without one, position 1 is accepted too. For example, no header,
                // position 1 and top 0 gives true.
                if (hasHeader) {
                    return firstChildView == null ? true : firstPosition <= 0 && firstChildView.getTop() == 0;
                }
                return firstChildView == null ? true : firstPosition <= 1 && firstChildView.getTop() == 0;
            } else if (layoutManager instanceof LinearLayoutManager) {//linearLayout布局
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View firstChildView = recyclerView.getChildAt(0);
                if (firstChildView == null) {
                    return true;
                }
                // Example: position 1 with the first child's top at -5 is scrolled, so false;
                // position 0 with top 0 is true.
                return firstPosition <= 1 && firstChildView.getTop() == 0;
            }
        }
        // A null RecyclerView or another layout manager reports not at top, which keeps the
        // refresh view barred.
        return false;
    }

    public void setAppBarLayoutObserved(AppBarLayoutObserved appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    /**
     * May be swapped as pages change; isTop reads it anew on each move.
     */
    public void setCurrentScrollableContainer(SyroRaScrollableContainer scrollableContainer) {
        this.scrollableContainer = scrollableContainer;
    }

    public void setxRefreshView(XRefreshView refreshView) {
        this.refreshView = refreshView;
    }
}
