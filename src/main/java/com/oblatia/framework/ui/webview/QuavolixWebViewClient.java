package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.download.DownloadListener;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.protocol.model.AdPageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.webview.webmodule.WebModule;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The page client of the app's web views: http(s) pages load in place, other schemes open their
 * app; it drives the loading view, the pull-to-refresh header and the title while pages load.
 */
public class QuavolixWebViewClient extends WebViewClient {
    public static final int STATUS_LOADING = 111101, STATUS_NO_NETWORK = 30300001;
    protected Activity mContext;
    protected WebView mWebView;
    protected LoadingView loadingView;
    protected PullToRefreshLinearlayoutView pullScrollview;
    protected TextView tvTitle;
    protected PageLoadStatistics pageLoadStatistics;
    protected AdPageLoadStatistics adPageLoadStatistics;
    protected int embedJsCode = -1;
    protected String specialJsEmbedUrl;
    protected Fragment fragment;
    protected WebModule webModule;
    protected WebViewParamsExtra webViewParamsExtra;
    protected DownloadListener downloadListener;
    protected Object webApkDownloadController, webViewBottomBarController;
    protected TextView rightTv;
    protected ImageView rightIv, ivLeftClose;
    protected String downloadKey, originUrl, mCurrentUrl, gaRoute;
    protected boolean showLoadingViewIfNoNetwork = true, handleLoadingView = true, bShowShare, fromWebPure, showMore, notFinishWithPromptDialog,
            showWaitDownload, notPromptWithAllowDownload, cacheEnable = true, skipCacheIfNotHit, showHeaderHost, hideDownloadUI, needToastWithoutNetWork = true,
            needClearHistory, isError, loaded, finishSelf, jsStopped;

    public QuavolixWebViewClient(Activity activity, WebView webView) {
        this.mContext = activity;
        this.mWebView = webView;
    }

    public QuavolixWebViewClient(Activity activity, WebView webView, LoadingView loadingView) {
        this(activity, webView);
        this.loadingView = loadingView;
    }

    public QuavolixWebViewClient(Activity activity, WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView pullScrollview, TextView tvTitle) {
        this(activity, webView, loadingView);
        this.pullScrollview = pullScrollview;
        this.tvTitle = tvTitle;
    }

    public QuavolixWebViewClient(Activity activity, WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView pullScrollview, TextView tvTitle, PageLoadStatistics pageLoad) {
        this(activity, webView, loadingView, pullScrollview, tvTitle);
        this.pageLoadStatistics = pageLoad;
    }

    public QuavolixWebViewClient(Activity activity, WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView pullScrollview, TextView tvTitle, PageLoadStatistics pageLoad,
                                 AdPageLoadStatistics adPageLoad, int embedJsCode, String specialJsEmbedUrl) {
        this(activity, webView, loadingView, pullScrollview, tvTitle, pageLoad);
        this.adPageLoadStatistics = adPageLoad;
        this.embedJsCode = embedJsCode;
        this.specialJsEmbedUrl = specialJsEmbedUrl;
    }

    /** A url that must leave the web view (a non-web scheme such as an app link) is handed to its app: true then. */
    public boolean ifHitSchemaRule(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("file") || scheme.equals("about") || scheme.equals("javascript")) return false;
        try {
            Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (mContext != null) mContext.startActivity(intent);
        } catch (Exception e) {
            // No app handles the scheme: the page stays as it is.
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return ifHitSchemaRule(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mCurrentUrl = url;
        if (TextUtils.isEmpty(originUrl)) originUrl = url;
        loaded = false;
        if (handleLoadingView && loadingView != null && !isError) loadingView.setStatus(STATUS_LOADING);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loaded = true;
        mCurrentUrl = url;
        if (needClearHistory && view != null) {
            view.clearHistory();
            needClearHistory = false;
        }
        if (pullScrollview != null) pullScrollview.onRefreshComplete();
        if (webViewBottomBarController instanceof WebViewBottomBarController) ((WebViewBottomBarController) webViewBottomBarController).update(view);
        if (handleLoadingView && loadingView != null && !isError) loadingView.hide();
        if (tvTitle != null && view != null && !TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http") && TextUtils.isEmpty(tvTitle.getText())) tvTitle.setText(view.getTitle());
        if (rightTv != null) rightTv.setVisibility(bShowShare ? View.VISIBLE : rightTv.getVisibility());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        showError();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request != null && request.isForMainFrame()) showError();
    }

    /** Marks the page failed: the loading view shows the no-network state and a toast may tell why. */
    protected void showError() {
        isError = true;
        if (pullScrollview != null) pullScrollview.onRefreshComplete();
        boolean online = mContext == null || com.oblatia.common.apm.util.NetworkUtil.isNetworkAvailable(mContext);
        if (loadingView != null && (showLoadingViewIfNoNetwork || online)) loadingView.setStatus(STATUS_NO_NETWORK);
        if (!online && needToastWithoutNetWork && mContext != null) ToastUtils.showToast(mContext, "网络不给力，请检查网络");
    }

    public String getCurrentUrl(WebView view) {
        String url = view == null ? null : view.getUrl();
        return TextUtils.isEmpty(url) ? mCurrentUrl : url;
    }

    public void setCurrentUrl(String url) { this.mCurrentUrl = url; }

    public String getOriginUrl() { return originUrl; }

    public void setOriginUrl(String originUrl) { this.originUrl = originUrl; }

    public boolean isLoaded() { return loaded; }

    /** Stops the page's running scripts and loading, e.g. when the page is left. */
    public void stopJsLoad() {
        jsStopped = true;
        if (mWebView != null) mWebView.stopLoading();
    }

    public void setNeedClearHistory(boolean needClearHistory) { this.needClearHistory = needClearHistory; }

    public void setIsError(boolean isError) { this.isError = isError; }

    public void setNeedToastWithoutNetWork(boolean need) { this.needToastWithoutNetWork = need; }

    public void setShowLoadingViewIfNoNetwork(boolean show) { this.showLoadingViewIfNoNetwork = show; }

    public void setDownloadListener(DownloadListener listener) { this.downloadListener = listener; }

    public void setDownloadKey(String key) { this.downloadKey = key; }

    public void setHandleLoadingView(boolean handle) { this.handleLoadingView = handle; }

    public void setFragment(Fragment fragment) { this.fragment = fragment; }

    public void setWebModule(WebModule webModule) { this.webModule = webModule; }

    public void setBShowShare(boolean show) { this.bShowShare = show; }

    public void setRightTv(TextView tv) { this.rightTv = tv; }

    public void setRightIv(ImageView iv) { this.rightIv = iv; }

    public void setIvLeftClose(ImageView iv) { this.ivLeftClose = iv; }

    public void setIsFromWebPureProtocol(boolean fromWebPure) { this.fromWebPure = fromWebPure; }

    public void setWebViewParamsExtra(WebViewParamsExtra extra) { this.webViewParamsExtra = extra; }

    public void setIsShowMore(boolean showMore) { this.showMore = showMore; }

    public void setNotFinishWithPromptDialog(boolean b) { this.notFinishWithPromptDialog = b; }

    public void setShowWaitDownload(boolean b) { this.showWaitDownload = b; }

    public void setNotPromptWithAllowDownload(boolean b) { this.notPromptWithAllowDownload = b; }

    public void setCacheEnable(boolean enable) { this.cacheEnable = enable; }

    public void setSkipCacheIfNotHit(boolean skip) { this.skipCacheIfNotHit = skip; }

    public void setWebApkDownloadController(Object controller) { this.webApkDownloadController = controller; }

    public void setWebViewBottomBarController(Object controller) { this.webViewBottomBarController = controller; }

    public void setShowHeaderHost(boolean show) { this.showHeaderHost = show; }

    public void setHideDownloadUI(boolean hide) { this.hideDownloadUI = hide; }

    public void setGaRoute(String gaRoute) { this.gaRoute = gaRoute; }

    public void setIsFinishSelf(boolean finishSelf) { this.finishSelf = finishSelf; }
}
