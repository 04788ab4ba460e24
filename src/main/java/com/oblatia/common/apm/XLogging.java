/*
 * Adds HTTP metrics collection to an OkHttp client by returning a copy that carries a metrics
 * network interceptor and a DNS wrapper. The builder variants build a client first, and install
 * uses the BASIC level.
 */
package com.oblatia.common.apm;

import com.oblatia.common.apm.interceptor.HttpMetricsInterceptor;
import com.oblatia.common.apm.okhttp.internal.XDns;
import com.oblatia.common.apm.util.LogUtil;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class XLogging {

    public static OkHttpClient installFromBuilder(OkHttpClient.Builder builder) {
        return install(builder.build());
    }

    public static OkHttpClient installFromBuilderWithLevel(OkHttpClient.Builder builder, Level
            level) {
        return installWithLevel(builder.build(), level);
    }

    public static OkHttpClient install(OkHttpClient client) {
        return installWithLevel(client, Level.BASIC);
    }

    /**
     * The passed client is left unchanged, so callers must use the returned one. Calling this
     * again on that result returns it as is, because the interceptor is already present.
     */
    public static OkHttpClient installWithLevel(OkHttpClient client, Level level) {
        if (isInstalled(client)) {
            LogUtil.warn("Already install XLogging!");
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        builder.addNetworkInterceptor(new HttpMetricsInterceptor(level));
        // The client's current resolver is handed to XDns rather than dropped.
        builder.dns(new XDns(client.dns()));
        return builder.build();
    }

    /**
     * Only network interceptors are checked, which is where installWithLevel adds the metrics
     * interceptor.
     */
    private static boolean isInstalled(OkHttpClient client) {
        List<Interceptor> interceptors = client.networkInterceptors();
        if (interceptors == null)
            return false;

        for (Interceptor interceptor : interceptors) {
            if (interceptor instanceof HttpMetricsInterceptor) {
                return true;
            }
        }
        return false;
    }

    public enum Level {
        BASIC,
        HEADERS,
        BODY
    }
}
