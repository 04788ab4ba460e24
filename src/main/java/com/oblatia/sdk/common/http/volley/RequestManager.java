package com.oblatia.sdk.common.http.volley;

import android.content.Context;

import com.oblatia.sdk.common.http.volley.toolbox.ClientConfig;
import com.oblatia.sdk.common.http.volley.toolbox.HttpStack;
import com.oblatia.sdk.common.http.volley.toolbox.NoOpCache;
import com.oblatia.sdk.common.http.volley.toolbox.OkHttpStack;

import java.util.List;

import okhttp3.Interceptor;

/** What the older HTTP layer shares: the context, the OkHttp stack with the app's interceptors, the cache and the user agent. */
public class RequestManager {
    private final Context context;
    private final ClientConfig config;
    private final HttpStack network;
    private final Cache cache = new NoOpCache();

    public RequestManager(Context context, ClientConfig config, List<Interceptor> interceptors) {
        this.context = context;
        this.config = config;
        this.network = new OkHttpStack(config, interceptors);
    }

    public Context getContext() { return context; }
    public HttpStack getNetwork() { return network; }
    public Cache getCache() { return cache; }
    public String getUserAgent() { return config.getUserAgent() == null ? HttpConstants.DEFAULT_USER_AGENT : config.getUserAgent(); }
}
