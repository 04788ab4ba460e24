/*
 * Connects a ListView to the loader's list callbacks: it appends the FooterViewHelper footer,
 * watches scrolling to request the next page, and passes state changes on to the footer. When
 * scrolling stops with the last row in view, the load-more listener's a() is called. The footer
 * must be idle and a listener must be set, so nothing fires while the footer shows loading, error
 * or no-more. Data changes refresh the whole adapter, whatever position and count are given.
 */
package com.oblatia.period.base.loader.helper;

import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.levylin.loader.helper.intf.IListViewHelper;
import com.levylin.loader.helper.listener.OnLoadMoreListener;
import com.levylin.loader.helper.listener.OnReloadListener;

/**
 * 加载状态帮助类
 */
public class ListViewHelper implements IListViewHelper {

    private FooterViewHelper footerHelper;

    private OnLoadMoreListener loadMoreListener;

    private ListView listView;
    private BaseAdapter adapter;

    /**
     * The list view must already hold a BaseAdapter. The footer is added first because after
     * addFooterView the list reports a HeaderViewListAdapter, which resolveAdapter then unwraps.
     */
    public ListViewHelper(ListView listView) {
        this.listView = listView;
        initFooterAndScroll();
        resolveAdapter();
    }

    /**
     * 初始化加载更多和滚动事件
     */
    private void initFooterAndScroll() {
        footerHelper = new FooterViewHelper(listView);
        listView.addFooterView(footerHelper.c());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // This count comes from the list's own adapter, so it includes the footer:
                    // with 10 rows plus the footer it is 11, and loading starts once position 10,
                    // the footer itself, is visible.
                    if (listView.getLastVisiblePosition() >= listView.getAdapter().getCount() - 1) {
                        if (footerHelper.isIdle() && loadMoreListener != null) {
                            loadMoreListener.a();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 解析listview的适配器，如果有header的话需要解析
     */
    private void resolveAdapter() {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            this.adapter = (BaseAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } else {
            this.adapter = (BaseAdapter) adapter;
        }
    }

    @Override
    public void a(OnReloadListener reloadListener) {
        footerHelper.d(reloadListener);
    }

    @Override
    public void b() {
        // With one row or none, the footer is left as it was.
        if (adapter.getCount() > 1) {
            footerHelper.a();
        }
    }

    @Override
    public void c() {
        if (adapter.getCount() > 1) {
            footerHelper.b();
        }
    }

    @Override
    public void d() {
        footerHelper.showLoading();
    }

    @Override
    public void e() {
        footerHelper.e();
    }

    @Override
    public void f(int position, int count) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isLoadingMore() {
        return footerHelper.isLoadingMore();
    }

    @Override
    public void g(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
