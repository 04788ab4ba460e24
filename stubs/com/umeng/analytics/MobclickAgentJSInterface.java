// Stand-in for Umeng's MobclickAgentJSInterface (its analytics jar on Maven Central lacks it): a page's analytics
// bridge; nothing is sent here.
package com.umeng.analytics;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MobclickAgentJSInterface {
    public MobclickAgentJSInterface(Context context, WebView webView) {
    }

    public MobclickAgentJSInterface(Context context, WebView webView, WebChromeClient client) {
        if (webView != null && client != null) webView.setWebChromeClient(client);
    }
}
