/*
 * A web view fragment, shown inside another view or dialog, with its own chrome hidden or made
 * transparent so the page draws over what lies behind it. regiestView or initUI puts the root view
 * into an outside container. getWebViewClient installs SecondFloorWebClient, which handles errors
 * and page finishes. When a page finishes, that client shows the left back button and calls
 * CallBack.onPageFinished. A click on the back button goes to the WebBackBtnListener given to
 * newInstance. Lifecycle pause and resume are passed on to the web view.
 */
package com.quavolix.crsdk.view.tworefresh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.QuavolixWebViewChromeClient;
import com.oblatia.framework.ui.webview.QuavolixWebViewClient;
import com.oblatia.framework.ui.webview.WebViewFragment;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * 二楼推广
 */
public class HomeADWebViewFragment extends WebViewFragment {

    private final static String TAG = "HomeADWebViewFragment";
    /**
     * Container the root view is added to; set by regiestView, read again in initUI.
     */
    private ViewGroup mAttachView;
    ImageView backBtn;
    private CallBack callBack;
    private WebBackBtnListener webBackBtnListener;

    /**
     * The listener is stored directly on the instance rather than in the arguments bundle, so it
     * only exists on this object.
     */
    public static HomeADWebViewFragment newInstance(Bundle bundle, WebBackBtnListener listener) {
        HomeADWebViewFragment homeADWebViewFragment = new HomeADWebViewFragment();
        homeADWebViewFragment.setArguments(bundle);
        homeADWebViewFragment.webBackBtnListener = listener;
        return homeADWebViewFragment;
    }

    public static HomeADWebViewFragment newInstance(Bundle bundle) {
        HomeADWebViewFragment homeADWebViewFragment = new HomeADWebViewFragment();
        homeADWebViewFragment.setArguments(bundle);
        return homeADWebViewFragment;
    }

    /**
     * If the root view already exists it is attached at once; otherwise it stays null here and
     * initUI attaches it later, once the view has been built.
     */
    public void regiestView(ViewGroup attachView) {
        mAttachView = attachView;
        if (mAttachView != null) {
            if (getRootView() != null) {
                mAttachView.addView(getRootView());
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initUI(View mView) {
        super.initUI(mView);
        Logger.log(TAG, ".......initUI............>");
        // Shrinks the inherited loading view to 1×1 px so it takes no visible space while the page
        // loads.
        if (loadingView != null) {
            ViewGroup.LayoutParams params = loadingView.getLayoutParams();
            // 改变默认控件大小
            params.height = 1;
            params.width = 1;
            loadingView.setLayoutParams(params);
        }

        try {
            tvTitle.setVisibility(View.INVISIBLE);
            pbLoadProgress.setVisibility(View.INVISIBLE);
            // The back button stays hidden until SecondFloorWebClient.onPageFinished makes it
            // visible.
            backBtn = mView.findViewById(R.id.web_iv_left);
            backBtn.setVisibility(View.GONE);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webBackBtnListener != null) {
                        webBackBtnListener.onClick(v);
                    }
                }
            });
            baseLayout.setBackgroundResource(android.R.color.transparent);

            /*-- 解决透明 --*/
            mWebView.setBackgroundColor(0); // 透明背景
            // The colour is set to 0 first so a background drawable exists, then its alpha is set
            // to 0, leaving the web view fully see-through.
            mWebView.getBackground().setAlpha(0); // 0~255透明度值

            // Covers the case where regiestView ran before the root view existed.
            if (mAttachView != null) {
                mAttachView.addView(getRootView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getIntentData() {
        // 清空uri-call-param参数
        if (getActivity().getIntent() != null) {
            getActivity().getIntent().putExtra("uri-call-param", "");
        }
        // 取父类的值
        super.getIntentData();
    }


    /**
     * Removes tvMengban from windowManager only when both fields are non-null;
     * HomeActivitiesFragment calls this after its dialog is dismissed.
     */
    public void cancelMengban() {
        if (windowManager != null && tvMengban != null) {
            windowManager.removeView(tvMengban);
        }
    }

    @Override
    protected QuavolixWebViewClient getWebViewClient() {
        // Created once and reused, so every later call returns the same client. The no-network
        // toast is turned off on each call.
        if (quavolixWebviewClient == null) {
            quavolixWebviewClient = new SecondFloorWebClient(getActivity(), mWebView, loadingView, pull_scrollview, tvTitle);
        }
        quavolixWebviewClient.setNeedToastWithoutNetWork(false);
        return quavolixWebviewClient;
    }

    /**
     * Inner class, so it reads the outer fragment's loadingView, mWebView, backBtn and callBack
     * directly.
     */
    class SecondFloorWebClient extends QuavolixWebViewClient {
        public SecondFloorWebClient(Activity activity, WebView webView) {
            super(activity, webView);
        }

        public SecondFloorWebClient(Activity activity, WebView webView, LoadingView loadingView) {
            super(activity, webView, loadingView);
        }

        public SecondFloorWebClient(Activity activity, WebView mWebView, LoadingView loadingView, PullToRefreshLinearlayoutView pull_scrollview, TextView tvTitle) {
            super(activity, mWebView, loadingView, pull_scrollview, tvTitle);
        }

        public SecondFloorWebClient(Activity activity, WebView mWebView, LoadingView loadingView, PullToRefreshLinearlayoutView pull_scrollview, TextView tvTitle, PageLoadStatistics pageLoadStatistics) {
            super(activity, mWebView, loadingView, pull_scrollview, tvTitle, pageLoadStatistics);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 无网时隐藏加载视图，直接显示网页
            if (!NetworkUtils.isNetworkAvailable(HomeADWebViewFragment.this.getContext())) {
                HomeADWebViewFragment.this.loadingView.setVisibility(View.GONE);
                HomeADWebViewFragment.this.mWebView.setVisibility(View.VISIBLE);
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void setNeedToastWithoutNetWork(boolean needToastWithoutNetWork) {
            super.setNeedToastWithoutNetWork(needToastWithoutNetWork);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // backBtn is the view found in initUI; onPageFinished shows it and notifies the
            // callback before the network check. For example, when offline the button still
            // appears and the callback still fires, but super.onPageFinished is skipped.
            backBtn.setVisibility(View.VISIBLE);
            if (callBack != null) {
                callBack.onPageFinished();
            }

            if (!NetworkUtils.isNetworkAvailable(HomeADWebViewFragment.this.getContext())) {
                HomeADWebViewFragment.this.loadingView.setVisibility(View.GONE);
                HomeADWebViewFragment.this.mWebView.setVisibility(View.VISIBLE);
            } else {
                super.onPageFinished(view, url);
            }
        }
    }

    @Override
    protected QuavolixWebViewChromeClient getWebViewChromeClient() {
        if (quavolixWebChromeClient == null) {
            // Built with getWebViewClient(), so the chrome client and the web view share the one
            // SecondFloorWebClient instance.
            quavolixWebChromeClient = new QuavolixWebViewChromeClient(getActivity(), getWebViewClient(), mWebView, loadingView, pull_scrollview, pbLoadProgress, isUseWebTitle, tvTitle);
        }
        return quavolixWebChromeClient;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment's own pause and resume are forwarded to the web view after the superclass
        // handler.
        mWebView.onPause();
        Logger.log(TAG, "..........onPause.............>");
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        Logger.log(TAG, "..........onResume.............>");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "..........onDestroy.............>");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log(TAG, "..........onDestroyView.............>");
    }

    public interface WebBackBtnListener {
        void onClick(View view);
    }

    /**
     * Only one callback is kept; a second call replaces the first.
     */
    public void setCallBack(CallBack callback) {
        this.callBack = callback;
    }

    public CustomWebView getWebview() {
        return mWebView;
    }

    public interface CallBack {
        void onPageFinished();
    }
}
