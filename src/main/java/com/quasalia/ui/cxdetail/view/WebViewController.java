/*
 * Loads one URL into a WebView supplied by the caller, sizes the view from a contentSize value in
 * the URL, and tears the view down on release. loadUrl stores the activity, container and view,
 * then runs initWebView, computeWidth and setWebViewHeight in that order before loading. The
 * loaded flag turns later calls into no-ops until release clears it. Both initWebView (on API 26
 * and up) and release pass the view's settings through a helper that removes three named
 * JavaScript interfaces and turns off password saving, using join points built once in the static
 * initializer.
 */
package com.quasalia.ui.cxdetail.view;

import android.app.Activity;
import android.graphics.Picture;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quasalia.aspect.AspectJFix;
import com.quasalia.utils.NumberFormatUtils;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.Session;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.talvotix.webclient.callback.WebViewDownLoadListener;
import com.library.util.EmptyCheckUtil;
import com.dalvatia.BaseWebChromeClient;
import com.dalvatia.JsInterface;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewController {
    /**
     * Static parts that describe a call to WebView.getSettings. This one feeds the setup path and
     * the next one feeds the release path; initJoinPoints fills both before any instance exists.
     */
    private static JoinPoint.StaticPart settingsJoinPointInit;
    private static JoinPoint.StaticPart settingsJoinPointRelease;

    private static void initJoinPoints() {
        Factory factory = new Factory("HistoryPriceWebViewControllerPdv2Ext.java", WebViewController.class);
        settingsJoinPointInit = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "android.webkit.WebView", "", "", "", "android.webkit.WebSettings"), 67);
        settingsJoinPointRelease = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "android.webkit.WebView", "", "", "", "android.webkit.WebSettings"), 168);
    }

    /**
     * Plain getSettings read, used both as the normal result and as the fallback when
     * clearWebViewInterfaces fails.
     */
    private static final WebSettings getWebSettingsFromView(WebViewController _this, WebView _view, JoinPoint joinPoint) {
        return _view.getSettings();
    }

    static {
        // Runs once at class load, so both static parts are non-null by the time initWebView or
        // release builds a join point from them.
        initJoinPoints();
    }

    /**
     * 移除不安全的 JS 接口并关闭密码保存后返回 settings
     */
    private static final java.lang.Object clearWebViewInterfaces(WebViewController _this, WebView _view, JoinPoint joinPoint, AspectJFix fix, ProceedingJoinPoint joinPoint2) {
        // The target of joinPoint2 is the WebView that was passed to Factory.makeJP, so the
        // interfaces are removed from the same view whose settings are returned. If any step
        // throws, the trace is printed and the settings are fetched again without the removals, so
        // the caller still gets a WebSettings to cast.
        try {
            WebView webView = (WebView) joinPoint2.getTarget();
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            WebSettings setting = getWebSettingsFromView(_this, _view, joinPoint2);
            setting.setSavePassword(false);
            return setting;
        } catch (Exception e) {
            e.printStackTrace();
            return getWebSettingsFromView(_this, _view, joinPoint2);
        }
    }

    private static final WebSettings getWebSettingsFromViewForRelease(WebViewController _this, WebView _view, JoinPoint joinPoint) {
        return _view.getSettings();
    }

    /**
     * Does the same removals and the same password-saving change as clearWebViewInterfaces, for
     * the release path just before JavaScript is turned off. It differs only in which settings
     * getter it calls.
     */
    private static final java.lang.Object clearWebViewInterfacesOnRelease(WebViewController _this, WebView _view, JoinPoint joinPoint, AspectJFix fix, ProceedingJoinPoint joinPoint2) {
        try {
            WebView webView = (WebView) joinPoint2.getTarget();
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            WebSettings setting = getWebSettingsFromViewForRelease(_this, _view, joinPoint2);
            setting.setSavePassword(false);
            return setting;
        } catch (Exception e) {
            e.printStackTrace();
            return getWebSettingsFromViewForRelease(_this, _view, joinPoint2);
        }
    }


    private static final String TAG = WebViewController.class.getCanonicalName();
    private WebViewContainer container;
    private WebView webView;
    private Activity activity;
    private BaseWebViewClient webViewClient;
    private BaseWebChromeClient chromeClient;
    /**
     * Set after a load; it makes loadUrl return early so the same view is not set up twice. Only
     * release clears it.
     */
    private boolean loaded;
    /**
     * Largest content height the picture listener has seen. It only grows and is reset to 0 by
     * release.
     */
    private int contentHeight;
    /**
     * When true, setWebViewHeight also applies the computed height to the container. It stays
     * false unless setResizeContainer is called.
     */
    private boolean resizeContainer = false;

    /**
     * 根据 url 中的 contentSize 宽高比计算 webview 高度
     */
    private int computeWidth(String url) {
        // The value returned is a height: screen width divided by the width/height ratio read from
        // the first &-separated segment that contains contentSize. For ...&contentSize=x_750_500,
        // the part after = splits on _ into x, 750 and 500, so radio = 750/500 = 1.5 and a 1080 px
        // screen gives 720. Without a usable value radio stays 1.282, which gives 842 for 1080.
        boolean ok = EmptyCheckUtil.isNotEmpty(url);
        int screenWidth;
        double radio = 1.282;
        int breakU = 1;

        // An empty url gives 0, and setWebViewHeight treats 0 as no change.
        if (!ok)
            return 0;

        String[] itemArray = url.split("&");
        int length = itemArray != null ? itemArray.length : 0;
        String contentSize = null;
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                // Matching uses contains, so the first segment that mentions contentSize anywhere
                // is taken, not only one whose key equals it.
                if (EmptyCheckUtil.isNotEmpty(itemArray[i]) && itemArray[i].contains("contentSize")) {
                    contentSize = itemArray[i];
                    break;
                }
            }

            if (EmptyCheckUtil.isNotEmpty(contentSize)) {
                String[] kvInfoArr = contentSize.split("=");
                int andLength = kvInfoArr != null ? kvInfoArr.length : 0;
                // breakU is 1, so a value after the first = is required; anything after a second =
                // is dropped.
                if (andLength > breakU) {
                    String contentSizeInfo = kvInfoArr[breakU];
                    if (EmptyCheckUtil.isNotEmpty(contentSizeInfo)) {
                        String[] whArray = contentSizeInfo.split("_");
                        int whLength = whArray != null ? whArray.length : 0;
                        // Needs at least three _ parts. Index 0 is skipped, and indexes 1 and 2
                        // are read as width and height.
                        if (whLength > 2) {
                            String width = whArray[1];
                            String height = whArray[2];
                            if (EmptyCheckUtil.isNotEmpty(width) && EmptyCheckUtil.isNotEmpty(height)) {
                                // If the parsed height is 0, the ratio becomes infinite or NaN and
                                // the final cast gives 0, so the layout height is left as it was.
                                radio = (double) NumberFormatUtils.parseIntSafe(width) / NumberFormatUtils.parseIntSafe(height);
                            }
                        }
                    }
                }
            }
        }

        // Uses the live activity's display width; the Session device width is used only when no
        // activity is stored.
        if (activity != null) {
            screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        } else {
            screenWidth = Session.getInstance().getDevWidth();
        }
        return (int) (screenWidth / radio);
    }

    private void initWebView() {
        // Depends on loadUrl having stored activity and webView first; otherwise it does nothing.
        if (!isActivityAlive(activity))
            return;
        if (webView == null)
            return;

        // The view returned by WebViewUtil replaces the field, so every later step works on that
        // instance.
        webView = WebViewUtil.configWebViewSetting(activity, webView);

        JsInterface jsInterface = new JsInterface(activity);
        // Exposes a JsInterface to page scripts under the name AndroidApi.
        webView.addJavascriptInterface(jsInterface, "AndroidApi");
        // setSafeBrowsingEnabled exists only from API 26, so the interface removal and this
        // settings change run only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JoinPoint joinPoint = Factory.makeJP(settingsJoinPointInit, this, webView);

            WebSettings webSettings = (WebSettings) clearWebViewInterfaces(this, webView, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
            webSettings.setSafeBrowsingEnabled(false);
        }
        // The clients are kept in fields so release can still stop the client's JS loading and
        // close the chrome client after detaching them from the view.
        webViewClient = new BaseWebViewClient(activity, new ArrayList<WebAdJsInfo>(), null);
        chromeClient = new BaseWebChromeClient(null);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new WebViewDownLoadListener(activity));
        webView.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView view, Picture picture) {
                // Keeps only the tallest reported content height; redraws that report less are
                // ignored.
                if (view != null && view.getContentHeight() > contentHeight) {
                    contentHeight = view.getContentHeight();
                    Log.d(TAG, "WebView height" + contentHeight);

                }
            }
        });
    }

    private boolean isActivityAlive(Activity activity) {
        // A finishing or destroyed activity counts as dead, so callers skip view work during
        // teardown.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }


    /**
     * 调整webView大小
     */
    private void setWebViewHeight(int keyWords) {
        if (!isActivityAlive(activity))
            return;

        // A zero height, which computeWidth returns for an empty url or a zero parsed height,
        // leaves the layout untouched. The view must already have layout params, because they are
        // written directly.
        if (webView != null && keyWords != 0) {
            webView.getLayoutParams().height = keyWords;
            webView.requestLayout();
            // The container follows only when resizeContainer is set and a container was stored.
            if (resizeContainer && container != null) {
                container.getLayoutParams().height = keyWords;
                container.requestLayout();
            }
        }
    }

    public void release() {
        // Clearing loaded lets the next loadUrl call run the full setup again.
        loaded = false;
        contentHeight = 0;
        if (webView != null) {
            // Teardown order: pause, detach both clients, strip interfaces and disable JavaScript,
            // remove the view from its parent, then destroy it. The field is nulled afterwards so
            // a second release skips this block.
            webView.onPause();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);

            JoinPoint joinPoint = Factory.makeJP(settingsJoinPointRelease, this, webView);

            WebSettings webSettings = (WebSettings) clearWebViewInterfacesOnRelease(this, webView, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
            webSettings.setJavaScriptEnabled(false);

            webView.removeAllViews();
            final ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null)
                parent.removeView(webView);

            webView.removeAllViews();

            webView.destroy();
            webView = null;
        }
        // These client objects outlive setWebViewClient(null) through the fields, so their own
        // cleanup still runs after the view is gone.
        if (webViewClient != null) {
            webViewClient.stopJsLoad();
            webViewClient = null;
        }
        if (chromeClient != null) {
            chromeClient.closeWebClient();
            chromeClient = null;
        }
    }

    public void setResizeContainer(boolean resizeContainer) {
        this.resizeContainer = resizeContainer;
    }

    public void loadUrl(Activity activity, WebViewContainer container, WebView webView, String url) {
        // Any missing input hides the container and returns. The container is null-checked only
        // here; the success path calls setVisibility on it directly, so it must be non-null
        // whenever the other inputs are valid.
        if (!isActivityAlive(activity) || webView == null || !EmptyCheckUtil.isNotEmpty(url)) {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            return;
        }
        // A second call before release is ignored, even with a different url or view.
        if (loaded)
            return;

        if (EmptyCheckUtil.isNotEmpty(url)) {
            // These fields must be set before initWebView, computeWidth and setWebViewHeight,
            // because all three read them instead of taking parameters.
            this.activity = activity;
            this.container = container;
            this.webView = webView;

            container.setVisibility(View.VISIBLE);
            initWebView();
            int height = computeWidth(url);
            setWebViewHeight(height);
            this.webView.loadUrl(url);
            loaded = true;
        }
    }
}
