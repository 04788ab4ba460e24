/*
 * Forwards list and page loading states to an IDefaultTipView, skipping every call when that view
 * is null. listDefaultTip takes TYPE_ codes, which set the load-more flags, stop the pull refresh
 * and update the footer. pageDefaultTip takes MODE_ codes, which switch the full-page loading
 * view. refrushResult applies both, list first, and codes that match no branch do nothing.
 */
package com.quasalia.task.newcommon.view.fh;

import android.view.View;

/**
 * 管理默认列表页显示的工具  文案页面
 */
public class DefTipViewController {
    /**
     * May be null, in which case every method does nothing and the getters return false.
     */
    private IDefaultTipView mDefaultTipView;

    public DefTipViewController(IDefaultTipView mDefaultTipView) {
        this.mDefaultTipView = mDefaultTipView;
    }

    public void setIsLoadingMore(boolean isLoadingMore) {
        if (mDefaultTipView != null) {
            mDefaultTipView.setIsLoadingMore(isLoadingMore);
        }
    }

    public void setIsAllLoad(boolean isAllLoad) {
        if (mDefaultTipView != null) {
            mDefaultTipView.setIsAllLoad(isAllLoad);
        }
    }

    public void refrushResult(int listModel, int pageModel) {
        listDefaultTip(listModel);
        pageDefaultTip(pageModel);
    }

    public void pageDefaultTip(int model) {
        try {
            if (mDefaultTipView == null) {
                return;
            }
            if (mDefaultTipView.getLoadingView() == null) {
                return;
            }
            // Page states are applied only while the loading view is visible or invisible. Once it
            // is GONE, later modes are ignored.
            if (mDefaultTipView.getLoadingView().getVisibility() == View.GONE) {
                return;
            }
            if (model == IDefaultTipView.MODE_LOAD_COMPLETE) {//加载完成
                mDefaultTipView.setLoadingViewGone();
            } else if (model == IDefaultTipView.MODE_LOAD_FAILED) {//加载失败
                mDefaultTipView.showLoadFailed();
            } else if (model == IDefaultTipView.MODE_NOT_NETWORK) {//断网
                mDefaultTipView.showNoNetwork();
            } else if (model == IDefaultTipView.MODE_NO_DATA) {//没有数据
                mDefaultTipView.showNoData();
            } else if (model == IDefaultTipView.MODE_SHOW_LOADING) {//加载
                mDefaultTipView.showLoading();
            }
        } catch (Exception e) {
            // Exceptions from the view are printed and swallowed, so a failed UI update never
            // reaches the caller.
            e.printStackTrace();
        }
    }

    public void listDefaultTip(int type) {
        try {
            if (mDefaultTipView == null) {
                return;
            }
            if (type == IDefaultTipView.TYPE_REFRESH_COMPLETE) {//刷新完成
                // A finished pull refresh clears both flags so that load-more can run again.
                mDefaultTipView.setIsAllLoad(false);
                mDefaultTipView.setIsLoadingMore(false);
                mDefaultTipView.stopRefresh();
            } else if (type == IDefaultTipView.TYPE_LOAD_MORE_COMPLETE) {//加载更多完成
                // The flags are left as they are; in DefTipViewImp, onLoadMoreComplete itself
                // clears isLoadingMore if it was set.
                mDefaultTipView.stopRefresh();
                mDefaultTipView.onLoadMoreComplete();
            } else if (type == IDefaultTipView.TYPE_LOAD_MORE_FAILED) {//加载失败
                mDefaultTipView.setIsAllLoad(false);
                mDefaultTipView.setIsLoadingMore(false);
                mDefaultTipView.stopRefresh();
                mDefaultTipView.loadMoreFail();
            } else if (type == IDefaultTipView.TYPE_ALL_LOAD_COMPLETE_1) {//加载更多完成有更多
                mDefaultTipView.setIsAllLoad(false);
                mDefaultTipView.stopRefresh();
                mDefaultTipView.onLoadMoreComplete();
            } else if (type == IDefaultTipView.TYPE_LOAD_MORE_COMPLETE_2) {//加载更多完成
                // isLoadingMore is set true just before onLoadMoreComplete because DefTipViewImp
                // updates the footer only while that flag is true, and then clears it. isAllLoad
                // stays true.
                mDefaultTipView.setIsAllLoad(true);
                mDefaultTipView.setIsLoadingMore(true);
                mDefaultTipView.stopRefresh();
                mDefaultTipView.onLoadMoreComplete();
            } else if (type == IDefaultTipView.TYPE_NO_DATA) {//没有数据
                // Same order as above, so in DefTipViewImp onAllLoadEmptyImage always reaches the
                // footer.
                mDefaultTipView.setIsAllLoad(true);
                mDefaultTipView.setIsLoadingMore(true);
                mDefaultTipView.stopRefresh();
                mDefaultTipView.onAllLoadEmptyImage();
            } else if (type == IDefaultTipView.TYPE_RESET_FOOTER) {//重置footerView状态
                mDefaultTipView.resetFooterView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startLoadMore() {
        if (mDefaultTipView != null) {
            mDefaultTipView.startLoadMore();
        }
    }

    public boolean isLoadingMore() {
        return mDefaultTipView != null ? mDefaultTipView.isLoadingMore() : false;
    }

    public boolean isAllLoad() {
        return mDefaultTipView != null ? mDefaultTipView.isAllLoad() : false;
    }
}
