package com.oblatia.framework.ui.protocol;

import com.oblatia.dilutions.data.RouteResult;

/** Holds the app's interceptor of every in-app link route (set by the app, asked by the framework). */
public class DilutionGlobalInterceptorManager {
    /** Returns true to take over (stop) the route. */
    public interface Interceptor {
        boolean onIntercept(RouteResult routeResult);
    }

    private static final DilutionGlobalInterceptorManager INSTANCE = new DilutionGlobalInterceptorManager();
    private volatile Interceptor interceptor;

    public static DilutionGlobalInterceptorManager getInstance() {
        return INSTANCE;
    }

    public Interceptor getInterceptor() { return interceptor; }

    public void setInterceptor(Interceptor interceptor) { this.interceptor = interceptor; }
}
