package com.quasalia.utils;

import android.content.Context;
import android.webkit.WebView;

import com.talvotix.utils.LoadUrlManager;
import com.talvotix.view.LoadingView;

/** The web pages' loader under the name the older pages call: LoadUrlManager loads the address, the loading view follows. */
public class WebAdManager {

    private final Context context;

    private WebAdManager(Context context) {
        this.context = context;
    }

    public static WebAdManager getInstance(Context context) {
        return new WebAdManager(context);
    }

    public void load(WebView webView, LoadingView loadingView, String url) {
        LoadUrlManager.getInstance(context).loadUrl(webView, loadingView, url);
    }
}
