/*
 * Coordinates the loading states of a list screen across three optional views: a full-page
 * LoadingView, a pull-to-refresh XRefreshView and a load-more RecyclerViewFooter. Every method
 * checks its view for null, so any of them may be absent. The loadingMore and allLoad flags record
 * paging state, and loadingMore gates whether completion resets the footer. Load-more requests go
 * out through the listener, including after a retry tap on the failure hint.
 */
package com.quasalia.view.deftipview.view;

import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quasalia.view.deftipview.listener.DefaultTipViewListener;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.talvotix.view.LoadingView;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.NetUtil;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.concurrent.TimeUnit;

/**
 * 默认提示视图
 */
public class DefaultTipView implements IDefaultTipView{


    private LoadingView loadingView;
    private XRefreshView refreshView;
    private RecyclerViewFooter footerView;
    private DefaultTipViewListener listener;

    private boolean allLoad;
    private boolean loadingMore;

    public boolean isAllLoad() {
        return allLoad;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setIsLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setIsAllLoad(boolean isAllLoad) {
        this.allLoad = isAllLoad;
    }


    public void setLoadingViewGone() {
        if (null != loadingView) {
            loadingView.setGone();
        }
    }

    public void showLoading() {
        if (null != loadingView) {
            loadingView.showLoading();
        }
    }

    @Override
    public View getLoadingView() {
        return loadingView;
    }

    @Override
    public void onLoadMoreComplete() {
        // Does nothing unless a load-more is marked as in progress, so a completion that arrives
        // while loadingMore is false leaves the footer untouched.
        if (loadingMore) {
            loadingMore = false;
            if (null != footerView) {
                footerView.setState(FOOTER_NORMAL);
            }
        }
    }

    public void loadMoreFail() {
        if (null != footerView) {
            footerView.setState(FOOTER_FAILED);
            // The hint text becomes the retry target; throttleFirst passes the first click and
            // drops the rest for 100 ms, so a quick double tap starts only one retry.
            TextView textView = footerView.getHintView();
            if (null != textView) {
                // 点击提示文字重新加载
                RxView.clicks(textView).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(v -> onRetryLoad(v));
            }
        }
    }

    public void showNoData() {
        if (null != loadingView) {
            loadingView.showNoData();
        }
    }

    public void showLoadFailed() {
        if (null != loadingView) {
            loadingView.showLoadFailed();
        }
    }

    @Override
    public void showNoNetwork() {
        if (null != loadingView) {
            loadingView.showNoNetwork();
        }
    }

    public void stopRefresh() {
        if (null != refreshView) {
            refreshView.stopRefresh();
        }
    }

    public void onAllLoadEmptyImage() {
        // All-loaded is recorded even when no load-more is running; the footer changes only if one
        // was running.
        allLoad = true;
        if (loadingMore) {
            loadingMore = false;
            if (null != footerView) {
                footerView.setState(6);
            }
        }
    }

    /**
     * Only stores the references; nothing is shown or subscribed until a method is called.
     */
    public DefaultTipView(LoadingView loadingView, XRefreshView refreshView, RecyclerViewFooter footerview, DefaultTipViewListener listener) {
        this.loadingView = loadingView;
        this.refreshView = refreshView;
        this.footerView = footerview;
        this.listener = listener;
    }

    public void startLoadMore() {
        if (null == footerView) {
            return;
        }
        // Both branches show the loading footer; with no network the listener is still called, but
        // 500 ms later through the footer's message queue.
        if (NetUtil.isNetworkAvailable(FrameworkApplication.getContext(), true)) {
            footerView.setState(FOOTER_LOADING);
            if (null != listener) {
                listener.startLoadMore();
            }
        } else {
            if (null != footerView) {
                footerView.setState(FOOTER_LOADING);
                footerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.startLoadMore();
                        }
                    }
                }, 500);
            }
        }
    }

    public void resetFooterView() {
        if (null != footerView) {
            footerView.setState(FOOTER_RESET);
        }
    }



    private void onRetryLoad(Void result) {
        // Marks a load-more as running first, so the later onLoadMoreComplete will reset the
        // footer.
        loadingMore = true;
        startLoadMore();
    }
}
