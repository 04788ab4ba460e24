package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-wide side of web pages, set up once at start: the web view manager (URL parameters,
 * request headers, intercepted schemes), the app's WebViewListener, downloads, and values one page
 * hands to the next (the extras, a URL to reload, download callbacks by URL or key).
 */
public class WebViewController {
    public static boolean isFirstTimeUseX5;
    private static final WebViewController sInstance = new WebViewController();
    private final Map<String, Object> downloadCallbacks = new ConcurrentHashMap<>();
    private Context context;
    private WebViewConfig webViewConfig = WebViewConfig.newBuilder().build();
    private WebViewManager webViewManager;
    private WebViewListener webViewListener;
    private WebViewDownloadManager downloadManager;
    private WebViewParamsExtra webViewParamsExtra;
    private String tempReloadUrl;

    public static WebViewController getInstance() {
        return sInstance;
    }

    public void init(Context context, WebViewConfig config, WebViewListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (config != null) {
            webViewConfig = config;
        }
        webViewListener = listener;
        webViewManager = new WebViewManager(this.context, webViewConfig);
        downloadManager = new WebViewDownloadManager(this.context);
    }

    public void setWebIntercepterSchemaList(List<String> schemes) {
        if (webViewManager != null) {
            webViewManager.setListSchema(schemes);
        }
    }

    public WebViewManager getWebViewManager() {
        return webViewManager;
    }

    public WebViewConfig getWebViewConfig() {
        return webViewConfig;
    }

    public WebViewListener getWebViewListener() {
        return webViewListener;
    }

    public WebViewDownloadManager getWebViewDownloadManager() {
        return downloadManager;
    }

    public void addWebViewDownloadListener(WebViewDownloadManager.onWebViewDownloadListener listener) {
        if (downloadManager != null) {
            downloadManager.addListener(listener);
        }
    }

    public void removeWebViewDownloadListener(WebViewDownloadManager.onWebViewDownloadListener listener) {
        if (downloadManager != null) {
            downloadManager.removeListener(listener);
        }
    }

    /** The parameters the app adds to a page URL; "" before init. */
    public String getWebUrlParams(String url, int inputType) {
        return webViewManager == null ? "" : webViewManager.getWebUrlParams(url, inputType);
    }

    public HashMap<String, String> getWebRequestHeader(String url) {
        return WebViewManager.getWebRequestHeader(context, url);
    }

    public HashMap<String, String> getWebRequestHeader(String url, int platform) {
        return WebViewManager.getWebRequestHeader(context, url, platform);
    }

    public WebViewParamsExtra getWebViewParamsExtra() {
        return webViewParamsExtra;
    }

    public void setWebViewParamsExtra(WebViewParamsExtra extra) {
        webViewParamsExtra = extra;
    }

    public String getTempReloadUrl() {
        return tempReloadUrl;
    }

    public void setTempReloadUrl(String url) {
        tempReloadUrl = url;
    }

    /** Keeps a page's download callback until the page for that URL (or key) takes it. */
    public void putDownloadCallback(String urlOrKey, Object callback) {
        if (urlOrKey != null && callback != null) {
            downloadCallbacks.put(urlOrKey, callback);
        }
    }

    public Object getDownloadCallbackAndRemove(String urlOrKey) {
        return urlOrKey == null ? null : downloadCallbacks.remove(urlOrKey);
    }

    /** Shows the top page's title bar again (the layer over the page's top right). */
    public void handleShowRightTopLayer(Activity activity, CustomWebView webView) {
        RelativeLayout titleBar = ProtocolUIManager.getInstance().getTopTitleBar();
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    public void handleHideRightTopLayer() {
        RelativeLayout titleBar = ProtocolUIManager.getInstance().getTopTitleBar();
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }
}
