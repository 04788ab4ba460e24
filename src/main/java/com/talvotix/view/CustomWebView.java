/*
 * A WebView that swaps its context before API 23 and exposes its vertical scroll range so callers
 * can test whether the page is scrolled to the bottom.
 */
package com.talvotix.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(getFixedContext(context));
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * Before API 23 the view gets a context made by createConfigurationContext from an empty
     * Configuration. From API 23 on, or if that call throws, the context passed in is used
     * unchanged.
     */
    private static Context getFixedContext(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return context.createConfigurationContext(new Configuration());
            } else {
                return context;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return context;
        }

    }

    /**
     * Overridden as public so code outside the view can read the range.
     */
    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public boolean isBottom() {
        // Exact equality: being one pixel short or past the end gives false.
        return computeVerticalScrollRange() == getHeight() + getScrollY();
    }
}
