/*
 * Implements IDefaultTipView with three widgets: a LoadingView for whole-page states, an
 * XRefreshView whose refresh it stops, and a RecyclerViewFooter for load-more states. The
 * controller sets the isLoadingMore and isAllLoad flags, and the footer methods read them. They
 * change the footer only while isLoadingMore is true and clear it as they do. startLoadMore shows
 * the footer's loading state and calls the DefaultTipViewListener, and loadMoreFail makes the
 * footer's hint text restart that path when clicked.
 */
package com.quasalia.task.newcommon.view.fh;

import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.talvotix.view.LoadingView;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.concurrent.TimeUnit;

public class DefTipViewImp implements IDefaultTipView {
    private LoadingView mLoadingView;
    private XRefreshView mXRefreshView;
    private RecyclerViewFooter mFooterView;
    private DefaultTipViewListener mListener;
    /**
     * True while a load-more request is pending; onLoadMoreComplete and onAllLoadEmptyImage reset
     * it.
     */
    private boolean isLoadingMore;
    private boolean isAllLoad;

    public DefTipViewImp(LoadingView loadingView, XRefreshView xRefreshView, RecyclerViewFooter footerView, DefaultTipViewListener defaultTipViewListener) {
        mLoadingView = loadingView;
        mXRefreshView = xRefreshView;
        mFooterView = footerView;
        mListener = defaultTipViewListener;
    }


    @Override
    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    @Override
    public boolean isAllLoad() {
        return isAllLoad;
    }

    @Override
    public void setIsAllLoad(boolean isAllLoad) {
        this.isAllLoad = isAllLoad;
    }

    @Override
    public void setIsLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }

    @Override
    public View getLoadingView() {
        return mLoadingView;
    }

    @Override
    public void setLoadingViewGone() {
        if (mLoadingView != null) {
            mLoadingView.setGone();
        }
    }

    @Override
    public void stopRefresh() {
        if (mXRefreshView != null) {
            mXRefreshView.stopRefresh();
        }

    }

    @Override
    public void onLoadMoreComplete() {
        // If no load-more is pending, the footer is left alone.
        if (isLoadingMore) {
            isLoadingMore = false;
            if (mFooterView != null) {
                // 加载完成
                mFooterView.setState(0);
            }
        }
    }

    @Override
    public void onAllLoadEmptyImage() {
        // Set even when no load-more was pending, so isAllLoad reports true afterwards.
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            if (mFooterView != null) {
                // 全部加载完毕
                mFooterView.setState(6);
            }
        }
    }

    @Override
    public void startLoadMore() {
        // With no footer, the listener is not called either.
        if (mFooterView == null) {
            return;
        }
        // When NetUtil.b returns true the listener runs at once. Otherwise the footer shows the
        // same state and the listener runs 500 ms later through postDelayed on the footer.
        if (NetUtil.b(AppContextHolder.getContext(), true)) {

            // 加载中
            mFooterView.setState(2);
            if (mListener != null) {
                mListener.startLoadMore();
            }
        } else {
            if (mFooterView != null) {
                mFooterView.setState(2);
                mFooterView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.startLoadMore();
                        }
                    }
                }, 500);
            }
        }
    }

    @Override
    public void resetFooterView() {
        if (mFooterView != null) {
            // 重置
            mFooterView.setState(-2);
        }
    }

    @Override
    public void loadMoreFail() {
        if (mFooterView != null) {
            // 加载失败
            mFooterView.setState(5);
            TextView
                    hintView = mFooterView.getHintView();
            if (hintView != null) {
                // throttleFirst passes the first click and drops any others within 100 ms; each
                // accepted click restarts load-more.
                RxView.clicks(hintView)
                        .throttleFirst(100, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> startLoadMoreDelayed(unit));
            }
        }
    }

    private void startLoadMoreDelayed(Void unit) {
        // The flag is set before restarting, so a later onLoadMoreComplete or onAllLoadEmptyImage
        // updates the footer again; the Void argument from the click stream is ignored.
        isLoadingMore = true;
        startLoadMore();
    }

    @Override
    public void showLoadFailed() {
        if (mLoadingView != null) {
            mLoadingView.showLoadFailed();
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.showLoading();
        }
    }

    @Override
    public void showNoData() {
        if (mLoadingView != null) {
            mLoadingView.showNoData();
        }
    }

    @Override
    public void showNoNetwork() {
        if (mLoadingView != null) {
            mLoadingView.showNoNetwork();
        }
    }
}
