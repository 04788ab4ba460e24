/*
 * Switches a page between its content and a LoadingView overlay while data loads. Loading and
 * errors make the content INVISIBLE, so it keeps its layout space, and set a status on the
 * LoadingView. showContent brings the content back and hides the overlay, with a fade unless
 * fading was turned off. The click listener set in a calls the reload listener only while one of
 * the two error statuses set by c is showing.
 */
package com.oblatia.period.base.loader.helper;

import android.content.Context;
import android.view.View;

import com.levylin.loader.helper.intf.ILoadStateHelper;
import com.levylin.loader.helper.listener.OnReloadListener;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.NetworkUtils;

/**
 * 加载状态帮助类
 */
public class LoadStateHelper implements ILoadStateHelper {

    private View contentView;
    private LoadingView loadingView;
    private boolean fadeEnabled;

    /**
     * Fading is on by default.
     */
    public LoadStateHelper(View contentView, LoadingView loadingView) {
        this(contentView, loadingView, true);
    }

    public LoadStateHelper(View contentView, LoadingView loadingView, boolean fadeEnabled) {
        this.contentView = contentView;
        this.loadingView = loadingView;
        this.fadeEnabled = fadeEnabled;
    }

    @Override
    public void showLoading() {
        contentView.setVisibility(View.INVISIBLE);
        // 111101 is not one of the two statuses a reload click reacts to, so tapping while loading
        // does nothing.
        loadingView.setStatus(111101);
    }

    /**
     * Hides both the content and the loading view, so neither is visible.
     */
    @Override
    public void b() {
        contentView.setVisibility(View.INVISIBLE);
        if (fadeEnabled) {
            loadingView.fadeHide();
        } else {
            loadingView.hide();
        }
    }

    @Override
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
        if (fadeEnabled) {
            loadingView.fadeHide();
        } else {
            loadingView.hide();
        }
    }

    @Override
    public void a(final OnReloadListener reloadListener) {
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reload only from one of the two error states
                if (loadingView.getStatus() == 30300001 || loadingView.getStatus() == 20200001) {
                    reloadListener.a();
                }
            }
        });
    }

    /**
     * A true flag replaces the page with a full error status. A false flag leaves the page as it
     * is and only shows a toast.
     */
    @Override
    public void c(boolean loading, Throwable throwable) {
        Context context = contentView.getContext();
        if (loading) {
            contentView.setVisibility(View.INVISIBLE);
            // Which of the two error statuses is shown depends on whether the network is there.
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadingView.setStatus(20200001);
            } else {
                loadingView.setStatus(30300001);
            }
        } else {
            ToastUtils.showToast(context, R.string.no_internetbroken);
        }
    }
}
