package com.quasalia.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvotix.utils.HttpClientUtil;

/**
 * The older pages' requests under their names; the app's HttpClientUtil sends them.
 */
public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public void request(Context context, String url, AsyncHttpResponseHandler handler) {
        HttpClientUtil.getInstance().get(context, url, handler);
    }

    /** A get that carries the user's session key as its token. */
    public void requestWithSession(Context context, String url, RequestParams params, String sessionKey, AsyncHttpResponseHandler handler) {
        HttpClientUtil.getInstance().get(context, url, params, sessionKey, handler);
    }

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        HttpClientUtil.getInstance().post(context, url, params, handler);
    }
}
