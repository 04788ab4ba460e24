package com.talvotix.common.webview.base;

import com.tencent.smtt.sdk.WebView;

/** The title and the loading progress of the mall web page. */
public interface FhCWebEcoWebChromeListener {
    void setTitle(String title);

    void onProgressChanged(WebView view, int newProgress);
}
