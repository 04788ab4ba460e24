package com.oblatia.ecobase.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The mall web activities' chrome client: a page's title goes to the callback when it takes web titles. */
public class EcoWebChromeClient extends WebChromeClient {

    public interface WebChromeCallback {
        boolean receivedWebTitle();

        void setTitle(String title);
    }

    private final WebChromeCallback callback;

    public EcoWebChromeClient(WebChromeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (callback != null && callback.receivedWebTitle()) callback.setTitle(title);
    }
}
