package com.quasalia.utils;

import android.content.Context;
import android.webkit.WebView;

import com.quasalia.view.LoadingView;

/**
 * Loads a url into a web view, with the loading view of the older pages: hidden once loading
 * starts, or showing no network when there is none.
 */
public class WebLoader {
    private static WebLoader instance;
    private final Context context;

    private WebLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WebLoader getInstance(Context context) {
        if (instance == null) {
            instance = new WebLoader(context);
        }
        return instance;
    }

    public void load(WebView webView, LoadingView loadingView, String url) {
        if (loadingView != null) {
            loadingView.setWebViewInfo(url, 1);
        }
        if (!com.library.util.NetUtil.checkNetwork(context, true)) {
            if (loadingView != null) {
                loadingView.showNoNetwork();
            }
        } else if (webView != null && StringUtil.isNotEmpty(url)) {
            if (loadingView != null) {
                loadingView.hide();
            }
            webView.loadUrl(url);
        }
    }
}
