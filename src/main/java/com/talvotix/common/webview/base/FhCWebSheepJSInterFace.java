package com.talvotix.common.webview.base;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

/**
 * The page's "ecoJs" interface; checkInstallJs adds the script at the given address (web_jjss)
 * to the loaded page, once per page.
 */
public class FhCWebSheepJSInterFace {

    public void checkInstallJs(WebView webView, String jsUrl) {
        if (webView == null || TextUtils.isEmpty(jsUrl)) return;
        String src = jsUrl.replace("\\", "\\\\").replace("'", "\\'");
        webView.loadUrl("javascript:(function(){if(document.querySelector(\"script[src='" + src
                + "']\"))return;var s=document.createElement('script');s.src='" + src
                + "';document.body.appendChild(s);})()");
    }
}
