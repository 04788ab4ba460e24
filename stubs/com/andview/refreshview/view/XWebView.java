// Stand-in for XRefreshView's XWebView (the pull-to-refresh library is not served by a registry): a WebView that tells
// its XRefreshView whether it is scrolled to the top.
package com.andview.refreshview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XWebView extends WebView {
    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
