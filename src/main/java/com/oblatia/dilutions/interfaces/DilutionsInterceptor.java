package com.oblatia.dilutions.interfaces;

import com.oblatia.dilutions.data.RouteResult;

/** Answers true to stop a route before it opens. */
public interface DilutionsInterceptor {
    boolean interceptor(RouteResult result);
}
