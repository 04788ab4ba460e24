package com.oblatia.sdk.common.http.volley.toolbox;

import com.oblatia.sdk.common.http.volley.HttpConstants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Gives a request that has no user agent the default one. */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        if (request.header(HttpConstants.KEY_USER_AGENT) == null) {
            request = request.newBuilder().header(HttpConstants.KEY_USER_AGENT, HttpConstants.DEFAULT_USER_AGENT).build();
        }
        return chain.proceed(request);
    }
}
