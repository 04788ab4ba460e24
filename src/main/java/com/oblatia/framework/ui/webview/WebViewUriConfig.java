package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;

/** The views of a web page that page links (URI actions) may change: the web view, its pull-refresh and title bar. */
public class WebViewUriConfig {
    public final CustomWebView webView;
    public final PullToRefreshLinearlayoutView pullScrollview;
    public final RelativeLayout customTitleBar;
    public Activity activity;

    public WebViewUriConfig(CustomWebView webView, PullToRefreshLinearlayoutView pullScrollview, RelativeLayout customTitleBar) {
        this.webView = webView;
        this.pullScrollview = pullScrollview;
        this.customTitleBar = customTitleBar;
    }
}
