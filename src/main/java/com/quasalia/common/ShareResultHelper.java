package com.quasalia.common;

import android.webkit.WebView;

/**
 * Tells the page in the web views how a share ended (WebViewJsBridge's share callback).
 */
public class ShareResultHelper {

    public static void notifyResult(WebView webView, WebView secondWebView, int resultType) {
        WebViewJsBridge.callbackToWebViews(webView, secondWebView, resultType, null);
    }
}
