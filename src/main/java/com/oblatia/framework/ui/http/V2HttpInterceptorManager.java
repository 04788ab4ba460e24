/*
 * Process-wide singleton that forwards HTTP request lifecycle events to at most one
 * IV2HttpIntercept, set through setIntercept. With none set, each call does nothing or returns its
 * input unchanged.
 */
package com.oblatia.framework.ui.http;

import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.core.StringUtils;

@Deprecated
public class V2HttpInterceptorManager {
    private static final class SingletonHolder {
        private static final V2HttpInterceptorManager INSTANCE = new V2HttpInterceptorManager();
    }

    public static V2HttpInterceptorManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public interface IV2HttpIntercept {
        void onRequestStart(String url);

        void onHeader(String name, String value);

        RequestBuilder beforeExecute(RequestBuilder requestBuilder);

        HttpInterceptor.InterceptRequest onResponse(HttpInterceptor.InterceptRequest r);

        void onRequestEnd(String url);
    }

    /**
     * An empty url drops the event. Exceptions from the notify methods are not caught and reach
     * the caller.
     */
    public void notifyRequestStart(String url) {
        if (!StringUtils.isEmpty(url) && intercept != null) {
            intercept.onRequestStart(url);
        }
    }

    /**
     * A header event needs both a non-empty name and a non-empty value.
     */
    public void notifyHeader(String name, String value) {
        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(value) && intercept != null) {
            intercept.onHeader(name, value);
        }
    }

    /**
     * The interceptor's result replaces the response, even a null it returns. If the interceptor
     * throws, the trace is printed and the original is returned, as prepareExecute does for the
     * builder.
     */
    public HttpInterceptor.InterceptRequest processResponse(HttpInterceptor.InterceptRequest response) {
        try {
            if (intercept != null) {
                return intercept.onResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public RequestBuilder prepareExecute(RequestBuilder requestBuilder) {
        try {
            if (intercept != null) {
                return intercept.beforeExecute(requestBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestBuilder;
    }

    public void notifyRequestEnd(String url) {
        if (!StringUtils.isEmpty(url) && intercept != null) {
            intercept.onRequestEnd(url);
        }
    }

    private IV2HttpIntercept intercept;


    public void setIntercept(IV2HttpIntercept intercept) {
        this.intercept = intercept;
    }

    private V2HttpInterceptorManager() {
    }
}
