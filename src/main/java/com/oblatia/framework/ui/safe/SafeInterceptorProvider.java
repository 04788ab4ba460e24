package com.oblatia.framework.ui.safe;

import com.oblatia.framework.ui.http.ApiSignInterceptor;

import okhttp3.Interceptor;

/** The one API-security interceptor (request signature header) that both HTTP stacks add. */
public class SafeInterceptorProvider {
    private static final SafeInterceptorProvider INSTANCE = new SafeInterceptorProvider();
    private volatile Interceptor interceptor;

    public static SafeInterceptorProvider getInstance() {
        return INSTANCE;
    }

    public Interceptor getInterceptor() {
        if (interceptor == null) {
            synchronized (this) {
                if (interceptor == null) interceptor = new ApiSignInterceptor(false);
            }
        }
        return interceptor;
    }
}
