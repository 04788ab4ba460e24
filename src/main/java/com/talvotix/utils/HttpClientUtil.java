package com.talvotix.utils;

import android.content.Context;

import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.app.AppContextHolder;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.controller.SyroRaController;
import com.talvotix.http.FhHttpCommonHeaderController;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * The app's HTTP client: android-async-http with the common request headers (those that H5 pages get
 * too) and, where one is given, the user's token as "Authorization: XDS token".
 */
public class HttpClientUtil {
    private static volatile HttpClientUtil sInstance;
    private AsyncHttpClient mClient = new AsyncHttpClient();
    private Context mContext;

    public static HttpClientUtil getInstance() {
        if (sInstance == null) {
            synchronized (HttpClientUtil.class) {
                if (sInstance == null) sInstance = new HttpClientUtil();
            }
        }
        return sInstance;
    }

    public void setContext(Context context) { mContext = context == null ? null : context.getApplicationContext(); }

    public void setContext() { setContext(AppContextHolder.getContext()); }

    private Context context() { return mContext != null ? mContext : AppContextHolder.getContext(); }

    /** With verifyCA off the client accepts any certificate (android-async-http's own switch). */
    public void setVerifyCA(boolean verifyCA) { mClient = new AsyncHttpClient(!verifyCA, 80, 443); }

    public Map<String, String> getRequestHeaderToH5(String url) {
        return SyroRaController.getInstance().getRequestHeaderToH5(url);
    }

    private AsyncHttpClient client(String url, String token) {
        Map<String, String> headers = new HashMap<>();
        try {
            headers.putAll(getRequestHeaderToH5(url));
        } catch (Exception e) {
            LogUtil.d("HttpClientUtil headers: " + e);
        }
        if (token != null && !token.isEmpty()) headers.put("Authorization", "XDS " + token);
        mClient.removeAllHeaders();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getKey() != null && h.getValue() != null) mClient.addHeader(h.getKey(), h.getValue());
        }
        FhHttpCommonHeaderController.Companion.getInstance().fillHeaderMap(mClient, new HashMap<String, String>(headers));
        return mClient;
    }

    private static RequestParams params(Map<String, ?> map) {
        RequestParams p = new RequestParams();
        if (map != null) {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                if (e.getValue() != null) p.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return p;
    }

    /** Hands the response body on to the callback as text. */
    private static AsyncHttpResponseHandler handler(final ResponseCallBack callBack) {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                if (callBack != null) callBack.onSuccess(statusCode, body == null ? "" : new String(body));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                if (callBack != null) callBack.onFailure(statusCode, body == null ? "" : new String(body), error);
            }
        };
    }

    public void get(Context context, String url, AsyncHttpResponseHandler handler) { get(context, url, null, null, handler); }

    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) { get(context, url, params, null, handler); }

    public void get(Context context, String url, RequestParams params, String token, AsyncHttpResponseHandler handler) {
        client(url, token).get(context, url, params, handler);
    }

    public void postWithToken(Context context, String url, RequestParams params, String token, AsyncHttpResponseHandler handler) { post(context, url, params, token, handler); }

    /** The older screens' name for a post. */
    public void sendRequest(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) { post(context, url, params, null, handler); }

    /** The older login's name for a get. */
    public void send(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) { get(context, url, params, null, handler); }

    /** The older pages' name for a get. */
    public void request(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) { get(context, url, params, null, handler); }

    /** The list's preload: a post with the list's token, as the list's own first page sends it. */
    public void requestWithHeader(Context context, String url, RequestParams params, String token, AsyncHttpResponseHandler handler) { post(context, url, params, token, handler); }

    public void cdnGet(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) { get(context, url, params, null, handler); }

    /**
     * A list page that a CDN may serve (cdn): then the module, category code, page and list key
     * make up the URL, so the cache holds each page once, and the other parameters are left out.
     */
    public void cdnGet(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler, boolean cdn, String moduleCode, String code, String page, String key) {
        if (cdn) {
            get(context, url + (url.contains("?") ? "&" : "?") + "moduleCode=" + moduleCode + "&code=" + code + "&pageIndex=" + page + "&key=" + key, null, null, handler);
        } else {
            get(context, url, params, null, handler);
        }
    }

    public void get(String url, Map<String, ?> params, ResponseCallBack callBack) { get(context(), url, params(params), handler(callBack)); }

    public void get(String url, Map<String, ?> params, int timeout, ResponseCallBack callBack) {
        mClient.setTimeout(timeout);
        get(url, params, callBack);
    }

    public void simpleGet(String url, ResponseCallBack callBack) { get(url, null, callBack); }

    public void post(Context context, String url, AsyncHttpResponseHandler handler) { post(context, url, null, null, handler); }

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) { post(context, url, params, null, handler); }

    public void post(Context context, String url, RequestParams params, String token, AsyncHttpResponseHandler handler) {
        client(url, token).post(context, url, params, handler);
    }

    public void post(String url, Map<String, ?> params, ResponseCallBack callBack) { post(context(), url, params(params), handler(callBack)); }

    public void post(String url, Map<String, ?> params, int timeout, ResponseCallBack callBack) {
        mClient.setTimeout(timeout);
        post(url, params, callBack);
    }

    /** Posts body as it is, with the given content type (such as application/json). */
    public void post(String url, String contentType, String body, ResponseCallBack callBack) {
        try {
            client(url, null).post(context(), url, new StringEntity(body == null ? "" : body, "UTF-8"), contentType, handler(callBack));
        } catch (Exception e) {
            if (callBack != null) callBack.onFailure(500, e.getMessage(), e);
        }
    }

    public void postWithResult(String url, String contentType, String body, ResponseCallBack callBack) { post(url, contentType, body, callBack); }

    public void cancelRequest(Context context) { mClient.cancelRequests(context, true); }

    /** A list page that a CDN may serve, as cdnGet asks for it. */
    public void request(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler, boolean cdn, String moduleCode, String code, String page, String key) {
        cdnGet(context, url, params, handler, cdn, moduleCode, code, page, key);
    }

    public void request(Context context, String url, AsyncHttpResponseHandler handler) {
        get(context, url, handler);
    }

    public void request(Context context, String url, RequestParams params, String token, AsyncHttpResponseHandler handler) {
        get(context, url, params, token, handler);
    }
}
