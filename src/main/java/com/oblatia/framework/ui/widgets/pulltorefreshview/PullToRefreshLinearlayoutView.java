package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * Pull-to-refresh around the page's CustomWebView. With showHost on, the header names the host
 * that serves the page (as browsers do) instead of only offering a refresh.
 */
public class PullToRefreshLinearlayoutView extends PullToRefreshBase<CustomWebView> {
    private boolean showHost;
    private WebView hostWebView;

    public PullToRefreshLinearlayoutView(Context context) {
        super(context);
    }

    public PullToRefreshLinearlayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CustomWebView createRefreshableView(Context context, AttributeSet attrs) {
        return new CustomWebView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        WebView web = hostWebView != null ? hostWebView : refreshableView;
        return web.getScrollY() <= 0;
    }

    public void setShowHost(boolean showHost) {
        this.showHost = showHost;
    }

    public void setWebView(WebView webView) {
        this.hostWebView = webView;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (showHost && !isRefreshing() && ev.getAction() == android.view.MotionEvent.ACTION_MOVE) {
            WebView web = hostWebView != null ? hostWebView : refreshableView;
            String host = web.getUrl() == null ? null : Uri.parse(web.getUrl()).getHost();
            if (host != null) header.setText("网页由 " + host + " 提供");
        }
        return handled;
    }
}
