package com.oblatia.dilutions.data;

/**
 * Sees every open of the router: onBeforeOpen true hands the uri to onRedirect, which opens it
 * another way when it answers true; onIntercept true stops the open; onOpenFinished follows a
 * started route and onOpenFailed a failed one.
 */
public abstract class DilutionsGlobalListener {
    public boolean onBeforeOpen(String uri) { return false; }

    public boolean onRedirect(String uri) { return false; }

    public abstract boolean onIntercept(RouteResult routeResult);

    public boolean onOpenFinished(RouteResult routeResult) { return false; }

    public void onOpenFailed(String uri) { }
}
