package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;

import com.oblatia.framework.ui.webview.jssdk.JsSdkHelper;
import com.oblatia.framework.ui.webview.webmodule.WebModule;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's web view: it carries the page's JS SDK registrations and offline module, tells a
 * listener about scrolling, can have scrolling turned off, and knows whether it is still usable.
 */
public class CustomWebView extends WebView {

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }

    public interface HomeTabWebInterface {
        boolean isHomeTabAdWebView();
    }

    private final JsSdkHelper jsSdkHelper = new JsSdkHelper();
    private WebModule webModule;
    public ScrollInterface mScrollInterface;
    /** The sliding panel's scroll reader that holds this view. */
    public com.oblatia.framework.ui.views.slidinguppanel.ScrollDistanceCalculator scrollableViewHelper;
    private HomeTabWebInterface homeTabWebInterface;
    private WebViewClient webViewClient;
    private boolean enableScroll = true;
    private boolean aviable;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JsSdkHelper getJsSdkHelper() {
        return jsSdkHelper;
    }

    public WebModule getWebModule() {
        return webModule;
    }

    public void setWebModule(WebModule webModule) {
        this.webModule = webModule;
    }

    /** Usable from page load until it is destroyed. */
    public boolean isAviable() {
        return aviable;
    }

    public void setAviable(boolean aviable) {
        this.aviable = aviable;
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.mScrollInterface = scrollInterface;
    }

    public void setHomeTabWebInterface(HomeTabWebInterface homeTabWebInterface) {
        this.homeTabWebInterface = homeTabWebInterface;
    }

    public boolean isHomeTabAdWebView() {
        return homeTabWebInterface != null && homeTabWebInterface.isHomeTabAdWebView();
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
        super.setWebViewClient(client);
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (enableScroll) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void destroy() {
        aviable = false;
        super.destroy();
    }
}
