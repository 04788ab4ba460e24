package com.oblatia.ecobase.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The mall web activities' (android.webkit) client: tells its callback each finished page, each url
 * about to load (the callback may take it over) and each load error.
 */
public class EcoWebViewClient extends WebViewClient {

    /** The page state that a mall web activity shows: a page changed, a url is about to load, an error. */
    public interface WebViewCallback {
        void onPageChange(String url);

        boolean onUrlLoading(String url);

        void onError();
    }

    private final WebViewCallback callback;

    public EcoWebViewClient(WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) callback.onPageChange(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return callback != null && callback.onUrlLoading(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (callback != null) callback.onError();
    }
}
