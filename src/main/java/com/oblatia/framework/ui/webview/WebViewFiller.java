package com.oblatia.framework.ui.webview;

import android.app.Activity;

import com.oblatia.framework.ui.webview.webmodule.WebModuleJS;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.tencent.smtt.sdk.WebSettings;

/**
 * Sets a page's web view up: settings (scripts, storage, wide view port, app user agent), the
 * app's JS bridge objects and the page and chrome clients.
 */
public class WebViewFiller {
    private WebViewJs webViewJs;

    public WebViewJs getWebViewJs() {
        return webViewJs;
    }

    public void fill(Activity activity, CustomWebView webView, WebViewConfig config, WebViewUriConfig uriConfig,
                     QuavolixWebViewClient client, QuavolixWebViewChromeClient chromeClient) {
        if (webView == null) return;
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setAllowFileAccess(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        if (config != null && config.isAppendUserAgent() && activity != null) {
            String ua = s.getUserAgentString();
            String token = " " + activity.getPackageName() + "/" + versionName(activity);
            if (ua == null || !ua.contains(token)) s.setUserAgentString((ua == null ? "" : ua) + token);
        }
        webViewJs = new WebViewJs(activity, webView);
        webView.addJavascriptInterface(webViewJs, WebViewFragment.JS_NAME);
        if (webView.getWebModule() != null) webView.addJavascriptInterface(new WebModuleJS(webView.getWebModule().getHtmlModule()), "local_obj");
        if (client != null) webView.setWebViewClient(client);
        if (chromeClient != null) webView.setWebChromeClient(chromeClient);
    }

    private static String versionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
