/*
 * Configures a WebView at construction with fixed settings, and routes page loads, touch events
 * and scroll changes through hooks. The constructor calls configureSettings, which also removes
 * three named JavaScript interfaces from the view. Host code registers Java objects only through
 * addJsBridge, because the standard addJavascriptInterface is overridden to do nothing. Touch and
 * scroll callbacks are kept in public fields that may be null and are checked before each use.
 */
package com.kepler.sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kepler.jd.Listener.FaceCommonCallBack;

import java.lang.reflect.Method;

@SuppressWarnings({ "deprecation", "JavascriptInterface" })
public class SecureWebView extends WebView {
    // Holds the settings object that configureSettings fetched, so callers can adjust it after
    // construction.
    public WebSettings settings;
    public FaceCommonCallBack touchCallback;
    public ScrollListener scrollListener;

    public SecureWebView(Context context) {
        super(context);
        configureSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void configureSettings() {
        settings = getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setBuiltInZoomControls(false);
        settings.setGeolocationEnabled(true);


        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // 104857600 bytes is 100 * 1024 * 1024, which caps the application cache at 100 MiB.
        settings.setAppCacheMaxSize(104857600L);

        // If setRenderPriority fails, the error is logged and configuration continues with the
        // remaining settings.
        try {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        } catch(Exception e){
            Logger.logError(e);
        }

        // Remote debugging needs both the SDK debug flag and API level 19 or higher, where this
        // static call exists.
        if(SdkConfig.debugMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWebContentsDebuggingEnabled(true);
        }

        settings.setSavePassword(false);
        settings.setPluginState(WebSettings.PluginState.ON);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        settings.setSupportZoom(true);

        settings.setLoadWithOverviewMode(true);
        requestFocusFromTouch();
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // The suffix is added to the agent the platform reports; when skipUserAgentSuffix is set,
        // the agent is left as it is.
        if(!SdkConfig.skipUserAgentSuffix) {
            // Append the Kepler marker to the user agent
            String s = settings.getUserAgentString();
            s += ";keplerm=keplerm";
            settings.setUserAgentString(s);
        }

        // Runs after every setting above has been applied, and passes this view.
        removeJavascriptInterfaces(this);
    }

    // Ignores every call, so an object passed here is never exposed to page scripts; use
    // addJsBridge to register one.
    @Override
    public void addJavascriptInterface(Object object, String name) {

    }

    @SuppressLint("JavascriptInterface")
    public void addJsBridge(Object object, String name) {
        // Calls the parent method directly and bypasses the no-op override above.
        super.addJavascriptInterface(object,name);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fires for each touch event before the view handles it, and does not change the returned
        // result.
        if(touchCallback != null)
            touchCallback.callBack();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void loadUrl(String url) {
        // URLs that UrlUtils rejects are dropped without any error.
        if(UrlUtils.isInvalidUrl(url))
            return;
        // On API 19 and up, "javascript:alert(1)" becomes "alert(1)" and runs through
        // evaluateJavascript with no result callback; on older levels it falls through to
        // super.loadUrl.
        if(url.startsWith("javascript:") && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(url.replace("javascript:", ""),null);
            return;
        }
        // Any Throwable from the parent load is logged instead of reaching the caller.
        try {
            super.loadUrl(url);
        } catch(Throwable e) {
            Logger.logError(e,"webview  err");
        }
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // Runs after the parent has updated its scroll state, and passes the new and old offsets
        // in the same order.
        if(null != scrollListener)
            scrollListener.onScrollChanged3(scrollX,scrollY,oldScrollX,oldScrollY);
    }

    public void setDispatchTouchEventBack(FaceCommonCallBack faceCommonCallBack) {
        touchCallback = faceCommonCallBack;
    }

    /**
     * 自定义滚动监听接口
     */
    public static interface ScrollListener{
        void onScrollChanged3(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
    public void setOnCustomScroolChangeListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /*
     * 移除JavascriptInterface的漏洞全部方法,防止不安全的反射攻击
     *
     * @param webView
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void removeJavascriptInterfaces(WebView webView) {
        // On API 11 and up the direct call runs first and returns on success; if it throws, the
        // reflective path below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
                return;
            } catch (Throwable tr) {
            }
        }
        // Fall back to reflection when the direct call is unavailable or failed
        try {
            // getMethod throws rather than returning null when the method is absent; the catch
            // below swallows that and any error from invoke.
            Method m = webView.getClass().getMethod("removeJavascriptInterface", String.class);
            if (null != m) {
                m.invoke(webView, "searchBoxJavaBridge_");
                m.invoke(webView, "accessibility");
                m.invoke(webView, "accessibilityTraversal");
            }
        } catch (Throwable tr) {
        }
    }

}
