/*
 * Builds one Retrofit instance on an OkHttp client with a 15-second connect timeout, Gson body
 * conversion, an RxJava call adapter and a fixed base URL. createApi then turns it into NetWorkApi
 * implementations.
 */
package com.quasalia.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    // 基础配置
    public static final String BASE_URL = "https://s.m.taobao.com";
    private static final int CONNECT_TIMEOUT_SECONDS = 15;

    NetWorkApi api;
    private Retrofit retrofit;

    public RetrofitFactory() {
        // 配置OkHttp客户端
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set, so read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // 构建Retrofit实例
        this.retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create()) // Gson工厂
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) // RxJava工厂
                .baseUrl(BASE_URL)
                .build();
    }

    /**
     * 创建NetWorkApi实例
     */
    public NetWorkApi createApi() {
        // Each call creates a new proxy. SearchApiClient caches one so the client is built once.
        return retrofit.create(NetWorkApi.class);
    }
}
