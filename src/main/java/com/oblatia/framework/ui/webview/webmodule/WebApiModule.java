package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.framework.ui.webview.util.WebViewJSUtil;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The data side of a web module page: requests the page's API (or takes its cached or prefetched
 * answer), stores it under the original API and the page URL, and hands it to the page.
 */
public class WebApiModule {
    String mCurrentApi, mOrginApi, mH5Url;
    private WebView webView;
    private WebModuleApiCallback apiCallBack;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String data;
    private volatile boolean fromCache, loadedNewData;
    private volatile int errorCode;

    public void setApi(String api) { this.mCurrentApi = api; }

    public void setOriginApi(String api) { this.mOrginApi = api; }

    public void setH5(String url) { this.mH5Url = url; }

    public void setApiCallBack(WebModuleApiCallback cb) { this.apiCallBack = cb; }

    public void setWebView(WebView webView) { this.webView = webView; }

    public WebView getWebView() { return webView; }

    /** True once fresh (network) data has been handed to the page. */
    public boolean isLoadedApiNewData() { return loadedNewData; }

    private String cacheKey() {
        return mOrginApi + (mH5Url == null ? 0 : mH5Url.hashCode());
    }

    public void requestWebModuleApi(Context context, boolean useCache, WebModuleLoadCallback callback) {
        requestWebModuleApi(context, useCache, callback, false);
    }

    /** useCache: show the stored answer first; justUseCache: do not request the network. */
    public void requestWebModuleApi(final Context context, boolean useCache, final WebModuleLoadCallback callback, boolean justUseCache) {
        if (callback != null && callback.getWebView() != null) webView = callback.getWebView();
        loadedNewData = false;
        if (useCache || justUseCache) {
            String cached = PreferenceHelper.getString(cacheKey(), context);
            if (cached != null && !cached.isEmpty()) {
                data = cached;
                fromCache = true;
                if (apiCallBack != null) apiCallBack.onCacheFinish(mOrginApi, cached);
                loadData();
            }
        }
        if (justUseCache || mCurrentApi == null) return;
        final String api = mCurrentApi;
        new Thread(() -> {
            String body = WebCache.getInstance().take(api);
            if (body == null) body = get(api);
            final String result = body;
            main.post(() -> {
                if (result == null) {
                    errorCode = -1;
                    if (apiCallBack != null) apiCallBack.onApiFail();
                    return;
                }
                data = result;
                fromCache = false;
                errorCode = 0;
                PreferenceHelper.putString(cacheKey(), result, context);
                if (apiCallBack != null) apiCallBack.onApiFinish(mOrginApi, result, api);
                loadData();
            });
        }, "web-api").start();
    }

    /** Hands the current data to the page through window.loadData. */
    public void loadData() {
        if (webView == null || data == null) return;
        webView.loadUrl(WebViewJSUtil.getLoadDataJsString(data, WebModuleUtils.gernateWebInfoData(fromCache, errorCode)));
        if (!fromCache) loadedNewData = true;
    }

    /** GET body of url, or null on failure. */
    static String get(String url) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            if (c.getResponseCode() >= 400) return null;
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) c.disconnect();
        }
    }
}
