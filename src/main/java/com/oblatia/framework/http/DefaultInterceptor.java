package com.oblatia.framework.http;

import android.content.Context;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The framework's base HTTP interceptor. It keeps the intents that UI actions start (such as
 * the login page for ToLoginAction), and sends the user to login when a request that is not
 * ignored comes back 401.
 */
public class DefaultInterceptor extends HttpInterceptor<Object> {
    private static final Map<Class<?>, Object> actionIntents = new ConcurrentHashMap<>();
    private final Context context;

    public DefaultInterceptor(Context context) {
        this.context = context;
    }

    public static Map<Class<?>, Object> getActionIntents() {
        return actionIntents;
    }

    @Override
    public String getKey() {
        return "DefaultInterceptor";
    }

    @Override
    public HttpResult<Object> processResult(InterceptRequest request, HttpResult<Object> result) {
        if (result != null && result.getStatusCode() == 401 && InterceptorRules.shouldIntercept(request)
                && !InterceptorRules.isIgnoredCode(401)) {
            new ToLoginAction().fire(context, request);
        }
        return result;
    }
}
