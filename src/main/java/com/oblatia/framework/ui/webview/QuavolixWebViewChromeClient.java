package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.webmodule.WebModule;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The chrome client of the app's web views: load progress on the progress bar, the page title on
 * the title view (when the page title is used) and full-screen video.
 */
public class QuavolixWebViewChromeClient extends WebChromeClient {
    protected Activity mActivity;
    protected QuavolixWebViewClient webViewClient;
    protected WebView mWebView;
    protected LoadingView loadingView;
    protected PullToRefreshLinearlayoutView pullScrollview;
    protected ProgressBar progressBar;
    protected boolean showLoadingViewIfNoNetwork = true, handleLoadingView = true, useWebTitle, fromWebPure, showLoading = true, rotateVideoOnFullScreen = true;
    protected TextView tvTitle;
    protected WebModule webModule;
    protected Object webViewBottomBarController;
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    public QuavolixWebViewChromeClient(Activity activity) {
        this.mActivity = activity;
        ProtocolUIManager.getInstance().setWebViewChromeClient(this);
    }

    public QuavolixWebViewChromeClient(Activity activity, QuavolixWebViewClient client, WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView pullScrollview,
                                       ProgressBar progressBar, boolean useWebTitle, TextView tvTitle) {
        this(activity);
        this.webViewClient = client;
        this.mWebView = webView;
        this.loadingView = loadingView;
        this.pullScrollview = pullScrollview;
        this.progressBar = progressBar;
        this.useWebTitle = useWebTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100 && handleLoadingView && loadingView != null && loadingView.getStatus() == QuavolixWebViewClient.STATUS_LOADING) loadingView.hide();
        if (progressBar == null) return;
        progressBar.setProgress(Math.max(newProgress, 10));
        progressBar.setVisibility(showLoading && newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (useWebTitle && tvTitle != null && !TextUtils.isEmpty(title) && !title.startsWith("http") && (view == null || !title.equals(view.getUrl()))) tvTitle.setText(title);
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (customView != null || mActivity == null) {
            if (callback != null) callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (rotateVideoOnFullScreen) mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null || mActivity == null) return;
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        if (customViewCallback != null) customViewCallback.onCustomViewHidden();
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setShowLoadingViewIfNoNetwork(boolean show) { this.showLoadingViewIfNoNetwork = show; }

    /** Whether this client may hide the loading view once the page has loaded. */
    public void setHandleLoadingView(boolean handle) { this.handleLoadingView = handle; }

    public void setWebModule(WebModule webModule) { this.webModule = webModule; }

    public void setIsFromWebPure(boolean fromWebPure) { this.fromWebPure = fromWebPure; }

    public void setShowLoading(boolean showLoading) { this.showLoading = showLoading; }

    public void setWebViewBottomBarController(Object controller) { this.webViewBottomBarController = controller; }

    /** Whether full-screen video turns the screen to landscape. */
    public void setRotatoVideoIfClickVideoFullScreen(boolean rotate) { this.rotateVideoOnFullScreen = rotate; }
}
