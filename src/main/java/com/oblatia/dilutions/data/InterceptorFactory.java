package com.oblatia.dilutions.data;

import com.oblatia.dilutions.interfaces.DilutionsCallBack;
import com.oblatia.dilutions.interfaces.DilutionsInterceptor;

/** Builds a RouteCallback from an optional result callback, interceptor and failure hook. */
public class InterceptorFactory {
    public interface FailListener {
        void onFail(String path, Exception e);
    }

    private final DilutionsCallBack callBack;
    private final DilutionsInterceptor interceptor;
    private final FailListener failListener;

    private InterceptorFactory(DilutionsCallBack callBack, DilutionsInterceptor interceptor, FailListener failListener) {
        this.callBack = callBack;
        this.interceptor = interceptor;
        this.failListener = failListener;
    }

    public static InterceptorFactory create(DilutionsCallBack callBack, DilutionsInterceptor interceptor, FailListener failListener) {
        return new InterceptorFactory(callBack, interceptor, failListener);
    }

    public RouteCallback build() {
        return new RouteCallback() {
            public boolean onIntercept(RouteResult result) { return interceptor != null && interceptor.interceptor(result); }
            public void onResult(RouteResult result) { if (callBack != null) callBack.onResult(result); }
            public void onFail(String path, Exception e) { if (failListener != null) failListener.onFail(path, e); }
        };
    }
}
