package com.talvotix.common.webview.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talvotix.common.webview.FhCWebViewActivity;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;

/**
 * Routes a uri. Uris accepted by checkAppScheme go through QuavolixDilutions, with params passed
 * only when non-null. Any other uri opens FhCWebViewActivity with the page title, refresh and
 * title bar. An empty uri does nothing.
 */
public class FhCWebEcoUriHelper {

    public static void parserUri(Context context, String uri) {
        if(TextUtils.isEmpty(uri)){
            return;
        }
        parserUri(context,uri,null);
    }

    public static void parserUri(Context context, String uri,HashMap<String, Object> params) {
        if(TextUtils.isEmpty(uri)){
            return;
        }
        LogUtils.m("EcoUriHelper", "parserUri:" + uri);
        if (FhCWebEcoProtocolUriManager.getInstance().checkAppScheme(uri)) {
            if(params==null){
                QuavolixDilutions.getInstance().openPath(uri);
            }else{
                QuavolixDilutions.getInstance().openWithParams(uri, params);
            }
            return;
        }
        FhCWebViewActivity.enterActivity(context, WebViewParams.newBuilder().withUrl(uri).withUseWebTitle(true).withIgnoreNight(true).withRefresh(true).withShowTitleBar(true).build());
    }

}
