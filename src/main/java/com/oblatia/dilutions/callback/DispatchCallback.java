package com.oblatia.dilutions.callback;

import com.oblatia.dilutions.data.RouteResult;

/** Gets the result of a dispatched route uri. */
public interface DispatchCallback {
    void onResult(RouteResult result);
}
