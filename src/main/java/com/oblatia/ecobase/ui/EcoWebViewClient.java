package com.oblatia.ecobase.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.QuavolixWebViewClient;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.tencent.smtt.sdk.WebView;

/**
 * The mall web fragment's (X5) client: the framework's client that also tells its listener each page's
 * url as it starts (so the page reads its parameters) and when it has finished.
 */
public class EcoWebViewClient extends QuavolixWebViewClient {

    /** The mall web page that follows the client's pages. */
    public interface EcoWebViewListener {
        void onPageParamsParsed(String url);

        void onPageFinished(WebView view, String url);
    }

    private EcoWebViewListener ecoWebViewListener;

    public EcoWebViewClient(Activity activity, WebView webView, LoadingView loadingView,
                            PullToRefreshLinearlayoutView pullScrollview, TextView tvTitle) {
        super(activity, webView, loadingView, pullScrollview, tvTitle);
    }

    public void setEcoWebViewListener(EcoWebViewListener listener) {
        this.ecoWebViewListener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (ecoWebViewListener != null && url != null) {
            ecoWebViewListener.onPageParamsParsed(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (ecoWebViewListener != null) {
            ecoWebViewListener.onPageFinished(view, url);
        }
    }
}
