/*
 * Loads URLs into a WebView with request headers from FhWebViewController, switching the
 * LoadingView between its hidden and no-network states. A lazily created singleton keeps the first
 * Context it is given and uses it for every network check. loadUrlWithToken does the same as
 * loadUrl with a different type given to the LoadingView, then clears the WebView's history one
 * second later.
 */
package com.talvotix.utils;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.talvotix.view.LoadingView;
import com.talvotix.webclient.FhWebViewController;
import com.library.util.NetUtil;
import com.library.util.EmptyCheckUtil;

import java.util.HashMap;

public class LoadUrlManager {

    private static LoadUrlManager instance = null;
    private Context mContext;

    private LoadUrlManager(Context context) {
        this.mContext = context;
    }


    /**
     * Not synchronized; later calls return the existing instance and ignore their context.
     */
    public static LoadUrlManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoadUrlManager(context);
        }

        return instance;
    }

    /**
     * 加载 url
     * 此方法默认 不添加 token
     *
     * @param webView
     * @param loadingView
     * @param url
     */
    public void loadUrl(WebView webView, LoadingView loadingView, String url) {
        if (loadingView != null) {
            // Type 1 marks a plain load and loadUrlWithToken passes 2; it is set before the
            // network check, so it also applies when the no-network view is shown.
            loadingView.setWebViewUrlType(url, 1);
        }
        // With a network, an empty url or a null webView loads nothing and leaves the loading view
        // as it was.
        if (NetUtil.checkNetwork(mContext, true)) {
            if (EmptyCheckUtil.isNotEmpty(url)) {
                if (webView != null) {
                    if (loadingView != null) {
                        loadingView.setGone();
                    }
                    webView.loadUrl(url, getHeaderMap(url));
                }
            }
        } else {
            if (loadingView != null) {
                loadingView.showNoNetwork();// 设置无网络布局显示
            }
        }
    }

    /**
     * 加载 url 添加token
     */
    public void loadUrlWithToken(final WebView webView, LoadingView loadingView, String url) {
        if (loadingView != null) {
            loadingView.setWebViewUrlType(url, 2);
        }
        if (NetUtil.checkNetwork(mContext, true)) {
            if (EmptyCheckUtil.isNotEmpty(url)) {
                if (webView != null) {
                    if (loadingView != null) {
                        loadingView.setGone();
                    }
                    new HashMap<String, String>();
                    webView.loadUrl(url, getHeaderMap(url));
                    // Runs on the calling thread's Looper about 1000 ms after loadUrl is issued,
                    // so the back/forward list is emptied after the new load has started.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.clearHistory();
                        }
                    }, 1000);
                }
            }
        } else {
            if (loadingView != null) {
                loadingView.showNoNetwork();// 设置无网络布局显示
            }
        }
    }


    /**
     * Headers are computed per URL by the WebView controller singleton.
     */
    private HashMap<String, String> getHeaderMap(String url) {
        return FhWebViewController.getInstance().getWebRequestHeader(url);
    }
}
