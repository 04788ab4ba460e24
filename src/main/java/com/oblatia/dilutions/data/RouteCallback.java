package com.oblatia.dilutions.data;

/** Told about one open: onIntercept may stop it before it starts, then onResult or onFail follows. */
public interface RouteCallback {
    boolean onIntercept(RouteResult result);

    void onResult(RouteResult result);

    void onFail(String path, Exception e);
}
