package com.oblatia.dilutions.interfaces;

import com.oblatia.dilutions.data.RouteResult;

/** Gets the result of an open route. */
public interface DilutionsCallBack {
    void onResult(RouteResult result);
}
