/*
 * Manages one shared WebView that shows a price history page. load stores the activity, container
 * and WebView, configures the view, sizes it from the URL and loads the page; after that it
 * refuses further loads until release is called. The height is the screen width divided by a
 * width-to-height ratio read from a contentSize query parameter. release tears down the WebView
 * and its clients and resets the loaded flag and the recorded content height. An empty URL, a null
 * WebView or a missing, finishing or destroyed activity hides the container instead.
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

/**
 * @Description:历史价格WebViewController
 */
public class HistoryPriceWebViewController {

    private static final String TAG = HistoryPriceWebViewController.class.getCanonicalName();
    private WebView webView;

    /**
     * Set by a successful load and cleared only by release; while it is true, load returns at
     * once, even for a different URL.
     */
    private boolean loaded;

    private BaseWebViewClient webViewClient;
    private BaseWebChromeClient chromeClient;
    private Activity activity;
    /**
     * Largest content height reported by the picture listener; here it is only logged, and release
     * resets it.
     */
    private int contentHeight;
    private WebViewContainer container;

    public static HistoryPriceWebViewController getInstance() {
        return SingletonEnum.INSTANCE.webViewController;
    }


    private HistoryPriceWebViewController() {

    }

    /**
     * 根据网页传过来的图片宽高比(contentSize=x_宽_高)计算WebView高度
     */
    private int computeWidth(String url) {
        if (!EmptyCheckUtil.isNotEmpty(url)) {
            return 0;
        }
        // Ratio used when no usable contentSize parameter is found.
        double ratio = 1.282;
        // The URL is split on & and the first piece containing contentSize is taken. Its value
        // after = is split on _, and the second and third fields are read as width and height. For
        // example, contentSize=x_750_600 gives ratio 1.25, so a screen 1080 px wide yields a
        // height of 864.
        String line[] = url.split("&");
        int length = (line != null ? line.length : 0);
        if (length > 0) {
            String parameter = null;
            for (int i = 0; i < length; i++) {
                if (EmptyCheckUtil.isNotEmpty(line[i]) &&
                        line[i].contains("contentSize")) {
                    parameter = line[i];
                    break;
                }
            }
            if (EmptyCheckUtil.isNotEmpty(parameter)) {
                String[] contentSize = parameter.split("=");
                int arrayLength = contentSize != null ? contentSize.length : 0;
                if (arrayLength >= 2) {
                    String size = contentSize[1];
                    if (EmptyCheckUtil.isNotEmpty(size)) {
                        contentSize = size.split("_");
                        arrayLength = contentSize != null ? contentSize.length : 0;
                        if (arrayLength >= 3) {
                            String width = contentSize[1];
                            String height = contentSize[2];
                            if (EmptyCheckUtil.isNotEmpty(width) && EmptyCheckUtil.isNotEmpty(height)) {
                                int wi = NumberFormatUtils.parseIntSafe(width);
                                int he = NumberFormatUtils.parseIntSafe(height);
                                ratio = (double) wi / he;
                            }
                        }
                    }
                }
            }
        }
        // The width comes from the activity's display metrics, or from Session when no activity is
        // stored; the cast to int truncates the result.
        int widthPixels = activity != null ? activity.getResources().getDisplayMetrics().widthPixels : Session.getInstance().getDevWidth();
        int computeH = (int) (widthPixels / ratio);
        return computeH;
    }

    /**
     * 设置webView相关属性 以及加载类型
     */
    private void setupWebView() {
        if (isActivityAlive(activity)) {
            if (webView != null) {
                // The WebView returned by WebViewUtil replaces the stored reference.
                webView = WebViewUtil.configWebViewSetting(activity, webView);
                JsInterface jsInterface = new JsInterface(activity);
                // Exposes a JsInterface bound to the activity to page scripts under the name
                // AndroidApi.
                webView.addJavascriptInterface(jsInterface, "AndroidApi");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setSafeBrowsingEnabled(false);
                }
                webViewClient = new BaseWebViewClient(activity, new ArrayList<WebAdJsInfo>(), null);
                chromeClient = new BaseWebChromeClient(null);
                webView.setWebViewClient(webViewClient);
                webView.setWebChromeClient(chromeClient);
                webView.setDownloadListener(new WebViewDownLoadListener(activity));


                // Tracks the rendered content height, keeping only the largest value seen.
                webView.setPictureListener(new WebView.PictureListener() {
                    @Override
                    public void onNewPicture(WebView view, Picture picture) {
                        if (view != null) {
                            if (view.getContentHeight() > contentHeight) {
                                contentHeight = view.getContentHeight();
                                Log.d(TAG, "WebView height" + contentHeight);
                            }
                        }
                    }
                });
            }
        }
    }


    private boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }


    /**
     * 设置 webView 高度
     */
    private void setWebViewHeight(int height) {
        if (isActivityAlive(activity)) {
            // A height of 0, which computeWidth returns for an empty URL, leaves the layout height
            // unchanged.
            if (webView != null && height != 0) {
                webView.getLayoutParams().height = height;
                webView.requestLayout();
            }
        }
    }

    public void release() {
        loaded = false;
        contentHeight = 0;
        if (webView != null) {
            // Teardown runs in this order: pause, detach the clients, disable JavaScript, remove
            // the view from its parent, destroy it, and finally drop the reference, so a later
            // load must supply a WebView again.
            webView.onPause();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // The clients are stopped and cleared after the view, so no old client is carried into the
        // next load.
        if (webViewClient != null) {
            webViewClient.stopJsLoad();
            webViewClient = null;
        }

        if (chromeClient != null) {
            chromeClient.closeWebClient();
            chromeClient = null;
        }
    }

    /**
     * 加载网页
     */
    public void load(Activity activity, WebViewContainer container, WebView webView, String url) {
        // Both a live activity and a non-null WebView are required; otherwise, as with an empty
        // URL, the container is hidden.
        if (isActivityAlive(activity) && webView != null) {
            if (EmptyCheckUtil.isNotEmpty(url)) {
                if (loaded) {
                    return;
                }
                if (EmptyCheckUtil.isNotEmpty(url)) {
                    this.activity = activity;
                    this.container = container;
                    this.webView = webView;
                    // setupWebView and setWebViewHeight read the fields assigned just above, so
                    // those assignments must come first.
                    this.container.setVisibility(View.VISIBLE);
                    setupWebView();
                    setWebViewHeight(computeWidth(url));
                    this.webView.loadUrl(url);
                    loaded = true;
                }
            } else {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }
        } else {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }
    }

    enum SingletonEnum {
        INSTANCE;

        private final HistoryPriceWebViewController webViewController;

        SingletonEnum() {
            webViewController = new HistoryPriceWebViewController();
        }
    }
}
