/*
 * Adds load-more paging to a RecyclerView backed by a BaseQuickAdapter. The constructor appends a
 * FooterViewHelper footer to the adapter and registers a scroll listener whose callbacks go
 * through the overridable onScrollStateChanged2 and onScrolled2. Each scroll movement runs
 * checkLoadMore; when a trigger holds, it sets the footer to LOADING and calls the load-more
 * listener's a(). Further scrolls are blocked until b, c or e move the footer out of LOADING. b
 * also arms pendingLoadMore so the next page can start a few items early, and e disarms it.
 */
package com.oblatia.period.base.loader.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.levylin.loader.helper.intf.IListViewHelper;
import com.levylin.loader.helper.listener.OnLoadMoreListener;
import com.levylin.loader.helper.listener.OnReloadListener;
import com.oblatia.sdk.core.LogUtils;

/**
 * 加载状态帮助类
 */
public class RecyclerViewHelper implements IListViewHelper {

    private static final boolean DEBUG = false;
    private static final String TAG = "RecyclerViewHelper";
    protected BaseQuickAdapter adapter;
    private FooterViewHelper footerHelper;
    protected RecyclerView recyclerView;
    private boolean pendingLoadMore;

    // -1 until the first scroll state change is reported
    protected int scrollState = -1;
    private boolean showFooter = true;
    private LoadMoreInterceptor loadMoreInterceptor;

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * The recycler view must already have a BaseQuickAdapter, since it is cast here and the footer
     * is added to it. onInit runs before the footer is added, and the footer starts in IDLE.
     */
    public RecyclerViewHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        adapter = (BaseQuickAdapter) recyclerView.getAdapter();

        footerHelper = new FooterViewHelper(recyclerView);
        onInit();

        addFooter();
        footerHelper.a();
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onScrollStateChanged2(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrolled2(recyclerView, dx, dy);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * 得到最后一个可见的item
     */
    protected static int findLastVisiblePosition(RecyclerView recyclerView) {
        // A layout manager that is neither a LinearLayoutManager (or subclass) nor a
        // StaggeredGridLayoutManager leaves the result at 0.
        int lastVisiblePosition = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastVisiblePositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            lastVisiblePosition = getMaxPosition(lastVisiblePositions);
        }
        return lastVisiblePosition;
    }

    /**
     * 取得数组中的最大值
     */
    private static int getMaxPosition(int[] numbers) {
        // Needs at least one entry; for spans ending at [4, 7, 5] the result is 7.
        int max = numbers[0];
        for (int i = 1; i < numbers.length; i++) {
            if (numbers[i] > max) {
                max = numbers[i];
            }
        }
        return max;
    }

    @Override
    public void a(OnReloadListener reloadListener) {
        footerHelper.d(reloadListener);
    }

    @Override
    public void b() {
        footerHelper.a();
        // Arms the early trigger in checkLoadMore, so after a page arrives the next one can start
        // before the very last item.
        pendingLoadMore = true;
    }

    @Override
    public void c() {
        footerHelper.b();
    }

    @Override
    public void d() {
        footerHelper.showLoading();
    }

    @Override
    public void e() {
        // There are no more pages: the early trigger is disarmed, and the footer's visibility is
        // set again from showFooter.
        pendingLoadMore = false;
        footerHelper.e();
        if (showFooter) {
            footerHelper.c().setVisibility(View.VISIBLE);
        } else {
            footerHelper.c().setVisibility(View.GONE);
        }
    }

    @Override
    public void f(int position, int count) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void g(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    protected void addFooter() {
        adapter.addFooterView(footerHelper.c());
    }

    @Override
    public boolean isLoadingMore() {
        return footerHelper.isLoadingMore();
    }

    /**
     * 判断是否需要加载，如果需要就执行
     */
    protected void checkLoadMore(RecyclerView view) {

        int position = findLastVisiblePosition(view);
        // Counts come from the recycler view's adapter, headers and footers included. With 30
        // items, isBottom needs position 29 and canLoadMore needs position 24 or more.
        int lastItem = view.getAdapter().getItemCount() - 1;
        boolean isBottom = position == lastItem;
        boolean canLoadMore = position >= view.getAdapter().getItemCount() - 6;

        // Requires at least one item beyond headers and footers, no load already running, and a
        // listener to call.
        if (adapter.getItemCount() > adapter.getHeaderViewsCount() + adapter.getFooterViewsCount()
                && !footerHelper.isLoadingMore() && loadMoreListener != null) {

            // && binds tighter than ||, so this fires on either the armed early trigger near the
            // end, or the last item being visible while the last reported scroll state is idle.
            // The initial -1 never counts as idle.
            if (canLoadMore && pendingLoadMore || isBottom && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                LogUtils.m(TAG, "ifNeedLoadMore.start load more");
                boolean canLoadMore2 = true;
                if (loadMoreInterceptor != null) {
                    canLoadMore2 = loadMoreInterceptor.shouldLoadMore(footerHelper);
                }
                if (canLoadMore2) {
                    // LOADING is set before the listener is called, so the next onScrolled sees
                    // isLoadingMore and skips.
                    d();
                    loadMoreListener.a();
                }
            }
        }

    }

    public void setScrollListenerEnabled(boolean enabled) {
        if (recyclerView != null) {
            // Removing the listener first stops repeated enable calls from registering it twice.
            recyclerView.removeOnScrollListener(scrollListener);
            if (enabled) {
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }

    protected void onScrollStateChanged2(RecyclerView recyclerView, int newState) {
        scrollState = newState;
    }

    /**
     * checkLoadMore runs only from here, so it reacts to scroll movement and not to the change to
     * idle itself.
     */
    protected void onScrolled2(RecyclerView recyclerView, int dx, int dy) {
        if (autoLoadEnabled) {
            checkLoadMore(recyclerView);
        }
    }

    public void setNoMoreText(String text) {
        if (footerHelper != null) {
            footerHelper.setNoMoreText(text);
        }
    }

    public void setErrorText(String text) {
        if (footerHelper != null) {
            footerHelper.setErrorText(text);
        }
    }

    public void setPendingLoadMore(boolean pendingLoadMore) {
        this.pendingLoadMore = pendingLoadMore;
    }

    public void setLoadMoreInterceptor(LoadMoreInterceptor loadMoreInterceptor) {
        this.loadMoreInterceptor = loadMoreInterceptor;
    }

    public interface LoadMoreInterceptor {

        /**
         * 是否可以加载更多
         */
        boolean shouldLoadMore(FooterViewHelper footerHelper);
    }

    protected OnLoadMoreListener loadMoreListener;
    /**
     * Field initializers run before the constructor body, so auto loading starts enabled.
     */
    private boolean autoLoadEnabled = true;

    public void setAutoLoadEnabled(boolean b) {
        autoLoadEnabled = b;
    }

    protected void onInit() {
    }

    /**
     * 设置底部view是否显示
     */
    public void setFooterVisible(boolean visible) {
        showFooter = visible;
        if (showFooter) {
            footerHelper.c().setVisibility(View.VISIBLE);
        } else {
            footerHelper.c().setVisibility(View.GONE);
        }
    }
}
