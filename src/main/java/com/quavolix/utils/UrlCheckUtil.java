/*
 * Turns a target URL into a percent-encoded suffix of the links host from PregnancyApiHost and
 * opens the result in WebViewActivity.
 */
package com.quavolix.utils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.period.api.PregnancyApiHost;
import com.oblatia.sdk.core.LogUtils;

import java.net.URLEncoder;

public class UrlCheckUtil {

    private static final String TAG = "UrlCheckUtil";

    /**
     * Read once when the class loads, so later host changes are not seen.
     */
    private static String baseUrl = PregnancyApiHost.linksHost.getUrl();

    public static void openUrl(String url) {
        url = buildUrl(url);
        // The title is left empty and the page's own web title is shown, with refresh enabled.
        WebViewActivity.enterActivity(AppContextHolder.getContext(),
                WebViewParams.newBuilder().withUrl(url).withTitle("")
                        .withUseWebTitle(true).withIgnoreNight(false).withRefresh(true).build());
    }

    public static String buildUrl(String url) {
        String appendUrl = "";
        try {
            // The whole URL is encoded, separators included. For example, a/b?c=1 becomes
            // a%2Fb%3Fc%3D1 and is appended to baseUrl.
            appendUrl = URLEncoder.encode(url, "UTF-8");
            url = baseUrl + appendUrl;
        } catch (Exception e) {
            // UTF-8 编码出错时改用默认编码
            e.printStackTrace();
            // The one-argument encode uses the platform default charset.
            appendUrl = URLEncoder.encode(url);
            url = baseUrl + appendUrl;
        }
        LogUtils.i(TAG, url);
        return url;
    }
}
