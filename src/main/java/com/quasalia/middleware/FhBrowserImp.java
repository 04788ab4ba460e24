/*
 * Returns the URL of the page on screen. For either of the two BaseBrowerActivity classes it is
 * that activity's webLink field; otherwise it is the URL of ProtocolUIManager's top WebView. No
 * current activity, no web view, or any exception gives null.
 */
package com.quasalia.middleware;

import android.app.Activity;

import com.talvotix.utils.AppUtils;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.tencent.smtt.sdk.WebView;
import com.dalvatia.BaseBrowerActivity;

@Protocol("BrowserFunction")
public class FhBrowserImp {
    public String getWebLink() {
        try {
            Activity activity = AppUtils.getCurActivity();
            if (activity == null) return null;
            if (activity instanceof  BaseBrowerActivity) {
                BaseBrowerActivity activity_X5 = (BaseBrowerActivity) activity;
                return activity_X5.webLink;
            } else if (activity instanceof com.syrora.webclient.BaseBrowerActivity) {
                com.syrora.webclient.BaseBrowerActivity activity_safe = (com.syrora.webclient.BaseBrowerActivity) activity;
                return activity_safe.webLink;
            } else {
                WebView webView = ProtocolUIManager.getInstance().getTopWebView();
                if (webView == null) return null;
                return webView.getUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
