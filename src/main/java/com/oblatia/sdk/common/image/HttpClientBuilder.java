package com.oblatia.sdk.common.image;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** The OkHttp client that the image pipeline downloads with, with the app's interceptor when one is given. */
public class HttpClientBuilder {
    public static OkHttpClient createClient(Context context, Interceptor interceptor) {
        OkHttpClient.Builder b = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS);
        if (interceptor != null) b.addInterceptor(interceptor);
        return b.build();
    }
}
