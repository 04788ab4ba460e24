/*
 * Contract for a resolved route: apply it, and expose its target, request and code.
 */
package com.oblatia.dilutions;

public interface DilutionsManager<T> {
    void apply() throws Exception;

    RouteTarget getTarget();

    DilutionsRequest getRequest();

    int getCode();
}
