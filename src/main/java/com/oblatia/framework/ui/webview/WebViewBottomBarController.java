package com.oblatia.framework.ui.webview;

import android.widget.ImageView;

import com.tencent.smtt.sdk.WebView;

/** The back and forward buttons under a web page: dimmed while the page cannot go that way. */
public class WebViewBottomBarController {
    private final ImageView back, forward;

    public WebViewBottomBarController(ImageView back, ImageView forward) {
        this.back = back;
        this.forward = forward;
    }

    public void update(WebView webView) {
        if (webView == null) return;
        set(back, webView.canGoBack());
        set(forward, webView.canGoForward());
    }

    private static void set(ImageView v, boolean enabled) {
        if (v == null) return;
        v.setEnabled(enabled);
        v.setAlpha(enabled ? 1f : 0.3f);
    }
}
