/*
 * Declares hooks that give a browser screen its WebView client, its JavaScript bridge objects and
 * a VIP model value. The two get methods return objects to the caller, while the two add methods
 * act on a WebView the caller passes in.
 */
package com.talvotix.protocol;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.FhBaseJsInterface;
import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("FhCommonBrowserFunction")
public interface IFhCommonBrowser {
    int getGaVipModel();

    /**
     * Two LoadingView types share a simple name, so the framework one has to be written fully
     * qualified.
     */
    BaseWebViewClient getCustomWebViewClient(Activity activity, LoadingView loadingView, com.oblatia.framework.ui.views.LoadingView mLoadingView);

    FhBaseJsInterface getCustomFhBaseJsInterface(Activity activity);

    void addFhJavascriptInterface(WebView webView, XRefreshView xRefreshView, int tabIndex, ViewGroup mContent_view, TextView mIvRight);

    void addExtraJavascriptInterface(WebView webView);


}
