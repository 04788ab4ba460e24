package com.talvotix.common.webview.base;

import android.webkit.WebView;

/** The title and the loading progress of the mall web page. */
public interface FhCWebEcoWebChromeListener {
    void setTitle(String title);

    void onProgressChanged(WebView view, int newProgress);
}
