/*
 * Holds a shared interceptor, keyed "httpDnsHooker", that passes every request and result through
 * unchanged, plus a lazily created HttpDnsCache. init stores the enabled flag and the context.
 * getCache builds the cache from whatever context is stored at its first call, so calling it
 * before init builds the cache with a null context, and later init calls do not rebuild it.
 */
package com.oblatia.framework.httpdns;

import android.content.Context;

import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;

/**
 * HTTPDNS控制器，提供
 * init 初始化
 * getCache 提供缓存
 *
 * @deprecated
 * @see HttpDnsController
 * @see HttpDnsExManager
 * @see HttpDnsCache
 */
@Deprecated
public class HttpDnsHooker {
    private static final String TAG = "HttpDnsController";
    public static HttpDnsHooker instance;
    private Context context;
    /**
     * 全局文件化配置映射
     */
    private HttpDnsCache httpDnsCache;
    public boolean enabled = false;

    /**
     * 请求拦截器，原样返回请求与结果
     */
    public HttpInterceptor hooker = new HttpInterceptor() {
        @Override
        public synchronized InterceptRequest processRequest(InterceptRequest request) {
            return request;
        }

        @Override
        public HttpResult processResult(InterceptRequest request, HttpResult result) {
            return result;
        }

        @Override
        public String getKey() {
            return "httpDnsHooker";
        }
    };

    private HttpInterceptor getHooker() {
        return hooker;
    }

    public static synchronized HttpDnsHooker getInstance() {
        if (instance == null) {
            instance = new HttpDnsHooker();
        }
        return instance;
    }

    @Deprecated
    public synchronized HttpDnsCache getCache() {
        if (httpDnsCache == null) {
            httpDnsCache = new HttpDnsCache(context);
        }
        return httpDnsCache;
    }

    @Cost
    public void init(Context context, boolean hooked) {
        try {
            // Unlike HttpDnsController.init, every call overwrites both the flag and the context.
            enabled = hooked;
            this.context = context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
