/*
 * Decides, after a web page load attempt, whether its LoadingView is hidden or given a status
 * code. It uses the load mode flags, whether the URL is cached, and the current network state. A
 * single shared instance is created on the first getInstance call.
 */
package com.oblatia.framework.ui.webview;

import android.content.Context;

import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.cache.WebCacheHelper;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;

/**
 * 处理目前webview加loadingview的逻辑。
 */
public class WebViewLoadingViewManager {


    private static WebViewLoadingViewManager instance;

    public static WebViewLoadingViewManager getInstance() {
        if (instance == null) {
            instance = new WebViewLoadingViewManager();
        }
        return instance;
    }

    /**
     * The normal flag selects the full rules. When normal is false, the view is touched only when
     * offline with pull-to-refresh.
     */
    public void handle(Context context, boolean normal, boolean pullToRefresh, boolean isProtocol,  LoadingView loadingView, String url) {
        if (loadingView == null) {
            return;
        }
        try {
            if (normal) {
                // A null URL is treated as empty for the cache lookup.
                if (url == null)
                    url = "";
                if (!isProtocol) {
                    // A non-protocol page with a cached copy always hides the loading view,
                    // whatever the network state.
                    if (WebCacheHelper.getInstance().hasCache(url)) {
                        loadingView.hide();
                        LogUtils.trace("xx", "WebViewLoadingViewManager 协议隐藏loadingview1");
                    } else {
                        // Offline with pull-to-refresh shows status 30300001. Offline otherwise,
                        // and online, both hide the view.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            if (pullToRefresh) {
                                loadingView.setStatus(30300001);
                            } else {
                                loadingView.hide();
                                LogUtils.trace("xx", "WebViewLoadingViewManager 协议隐藏loadingview2");
                            }
                        } else {
                            loadingView.hide();
                            LogUtils.trace("xx", "WebViewLoadingViewManager 协议隐藏loadingview3");
                        }
                    }
                }else {
                    // Protocol pages never use the cache check. Offline they follow the same
                    // pull-to-refresh rule as non-protocol pages.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        if (pullToRefresh) {
                            loadingView.setStatus(30300001);
                        } else {
                            loadingView.hide();
                            LogUtils.trace("xx", "WebViewLoadingViewManager 协议隐藏loadingview4");
                        }
                    }else {
                        // Online protocol pages get status 50500001 instead of being hidden.
                        loadingView.setStatus(50500001);
                    }
                }
            } else {
                // Without normal mode nothing is hidden. Only offline with pull-to-refresh sets
                // status 30300001, and every other case leaves the view as it is.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    if (pullToRefresh) {
                        loadingView.setStatus(30300001);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
