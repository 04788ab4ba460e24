/*
 * Builds extra HTTP request headers for pages loaded into web views: a URL on the DomainManager
 * whitelist gets headers from SyroRaController plus those of each registered WebViewInterceptor,
 * kept in one static list shared by the whole process.
 */
package com.talvotix.webclient;

import com.talvotix.controller.SyroRaController;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.ui.webview.WebViewInterceptor;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FhWebViewManager {
    /**
     * Insertion order is kept, so a later interceptor overrides an earlier one's value for the
     * same header key.
     */
    private static final List<WebViewInterceptor> mWebViewInterceptors = new ArrayList<>();

    public static void addWebViewInterceptor(WebViewInterceptor interceptor) {
        if (interceptor == null) {
            LogUtils.log("WebViewManager", "Cannot add null interceptor!");
        } else if (!mWebViewInterceptors.contains(interceptor)) {
            mWebViewInterceptors.add(interceptor);
        }
    }

    /**
     * 只对白名单的域名添加请求头
     */
    public static HashMap<String, String> getWebRequestHeader(String url) {
        HashMap<String, String> requestHeaders = new HashMap<>();
        try {
            // Ignored or non-whitelisted URLs get an empty, non-null map; an exception part-way
            // returns whatever was merged so far.
            if (!isIgnoreUrl(url)) {
                if (DomainManager.getInstance().isWhiteListed(url)) {
                    requestHeaders.putAll(SyroRaController.getInstance().getRequestHeaderToH5(url));
                    for (WebViewInterceptor interceptor : mWebViewInterceptors) {
                        Map<String, String> map = interceptor.getWebRequestHeader(url);
                        if (map != null) {
                            requestHeaders.putAll(map);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestHeaders;
    }

    //判断是否跳过该url 【参数包含 my_normal_url=1 或 noparams=1 的直接跳过】
    private static boolean isIgnoreUrl(String url) {
        if (url == null) return false;
        try {
            if (url.contains("my_normal_url=1")) return true;
            if (url.contains("noparams=1")) return true;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
