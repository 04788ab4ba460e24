/*
 * Base manager that sends framework HTTP calls through app-specific code. The HTTP protocol is
 * built by HttpProtocolFactory from the application context. For calls that parse JSON,
 * buildRequestUrl first rewrites the URL by adding per-user web parameters and then the request's
 * own parameters, and the result goes to the FrameworkManager implementation. Unparsed calls skip
 * that rewrite and go straight to EcoRequestClient, with the parameters as a separate string. Both
 * paths use buildQueryString to flatten a parameter map.
 */
package com.oblatia.ecobase.manager;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.http.HttpProtocolFactory;
import com.oblatia.app.common.user.UserInfoManager;
import com.oblatia.ecobase.http.EcoRequestClient;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewManager;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.core.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 积分FrameworkManager子类基类
 */
public class UCoinBaseManager extends FrameworkManager {
    /**
     * Redirect hook for the methods declared in this class. Subclasses use their own field, so
     * this one governs only the methods declared here.
     */
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8386, new Class[0], HttpBizProtocol.class);
        if (proxyResult.isSupported) {
            return (HttpBizProtocol) proxyResult.result;
        }
        Context context = AppContextHolder.getContext();
        HttpProtocolFactory httpProtocolFactory = new HttpProtocolFactory(context);
        // A new factory and protocol are created on every call; nothing is cached.
        return HttpProtocolFactory.create(context, httpProtocolFactory.build());
    }

    @Override
    public HttpResult requestWithoutParse(HttpConfig protocol, String url, int method, HttpRequest request) throws ParseException, IOException, HttpException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{protocol, url, new Integer(method), request}, this, quickRedirect, false, 8387, new Class[]{HttpConfig.class, String.class, Integer.TYPE, HttpRequest.class}, HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        }
        Context context = AppContextHolder.getContext();
        // Unlike the JSON paths, url is used as given: no per-user parameters are added, and the
        // request parameters are sent as a separate string.
        String params = buildQueryString(request.getParams());
        return EcoRequestClient.getInstance().request(protocol, context, url, params);
    }

    @Override
    public <T> HttpResult<T> requestWithinParseJson(HttpConfig protocol, String url, int method, HttpRequest request, Class<T> classOfT) throws ParseException, IOException, HttpException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{protocol, url, new Integer(method), request, classOfT}, this, quickRedirect, false, 8388, new Class[]{HttpConfig.class, String.class, Integer.TYPE, HttpRequest.class, Class.class}, HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        }
        // The rewritten URL replaces url; method, request and target class pass through unchanged.
        return super.requestWithinParseJson(protocol, buildRequestUrl(url, request), method, request, classOfT);
    }

    @Override
    public <T> HttpResult<List<T>> requestWithinParseJsonArray(HttpConfig protocol, String url, int method, HttpRequest request, Class<T> classOfT) throws ParseException, IOException, HttpException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{protocol, url, new Integer(method), request, classOfT}, this, quickRedirect, false, 8389, new Class[]{HttpConfig.class, String.class, Integer.TYPE, HttpRequest.class, Class.class}, HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        }
        // Same URL rewrite as requestWithinParseJson, for responses parsed into a list of
        // classOfT.
        return super.requestWithinParseJsonArray(protocol, buildRequestUrl(url, request), method, request, classOfT);
    }

    /**
     * Builds the URL as url, then the per-user web parameters, then the request's parameters.
     */
    public String buildRequestUrl(String url, HttpRequest request) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, request}, this, quickRedirect, false, 8390, new Class[]{String.class, HttpRequest.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Context context = AppContextHolder.getContext();
        StringBuffer strBuf = new StringBuffer(url);
        String urlParam;
        // If the controller has no WebViewManager yet, a temporary one is built with the
        // application context just to compute the parameters; otherwise the controller's own is
        // used. Both ways are keyed by the current user identity.
        if (WebViewController.getInstance().getWebViewManager() == null) {
            WebViewManager webViewManager = new WebViewManager(context);
            urlParam = webViewManager.getWebUrlParams(url, UserInfoManager.getInstance().getUserIdentify(context));
        } else {
            urlParam = WebViewController.getInstance().getWebUrlParams(url, UserInfoManager.getInstance().getUserIdentify(context));
        }
        strBuf.append(urlParam);
        String params = buildQueryString(request.getParams());
        if (!StringUtils.isEmpty(params)) {
            if (strBuf.toString().contains("?")) {
                strBuf.append("&");
                strBuf.append(params);
            } else {
                strBuf.append("?");
                strBuf.append(params);
            }
        }
        return strBuf.toString();
    }

    /**
     * Joins entries as key=value pairs separated by "&", in the map's iteration order, with no URL
     * encoding. For example, {a=1, b=2} gives "a=1&b=2", or "b=2&a=1" for an unordered map. An
     * empty map gives an empty string, and a null value is written as the text "null".
     */
    public String buildQueryString(Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, quickRedirect, false, 8391, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String queryString = "";
        boolean firstParam = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The flag puts "&" before every entry except the first, so there is never a leading
            // or trailing separator.
            if (firstParam) {
                firstParam = false;
            } else {
                queryString += ("&");
            }
            queryString += (entry.getKey() + "=" + entry.getValue());
        }
        return queryString;
    }
}
