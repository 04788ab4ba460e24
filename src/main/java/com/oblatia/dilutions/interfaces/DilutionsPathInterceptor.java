package com.oblatia.dilutions.interfaces;

import com.oblatia.dilutions.data.RouteResult;

/** Sees the routes of one path; the higher level runs first, and true stops the route. */
public abstract class DilutionsPathInterceptor {
    public int level() { return 0; }

    public abstract boolean interceptor(RouteResult result);
}
