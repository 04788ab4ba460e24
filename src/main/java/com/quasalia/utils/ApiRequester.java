package com.quasalia.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvotix.utils.HttpClientUtil;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The web views' own HTTP client: it fetches the ad scripts, and its cookie store holds the
 * cookies those requests were given.
 */
public class ApiRequester {
    private static final ApiRequester instance = new ApiRequester();
    private final AsyncHttpClient client = new AsyncHttpClient();

    public static ApiRequester getInstance() {
        return instance;
    }

    public DefaultHttpClient getHttpClient() {
        return (DefaultHttpClient) client.getHttpClient();
    }

    /** GETs the ad scripts' url. */
    public void requestAdScript(Context context, String url, AsyncHttpResponseHandler handler) {
        client.get(context, url, handler);
    }

    /** GETs url with params through the app's HTTP client. */
    public void request(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        HttpClientUtil.getInstance().get(context, url, params, handler);
    }

    /** As request, with the user's token. */
    public void requestWithToken(Context context, String url, RequestParams params, String token, AsyncHttpResponseHandler handler) {
        HttpClientUtil.getInstance().get(context, url, params, token, handler);
    }

    public void requestUrl(Context context, String url, AsyncHttpResponseHandler handler) {
        HttpClientUtil.getInstance().get(context, url, handler);
    }
}
