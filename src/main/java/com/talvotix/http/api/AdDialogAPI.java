/*
 * Declares two GET endpoints whose query strings come from maps built by the caller, each
 * returning a Call<HttpResponse>.
 */
package com.talvotix.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

public interface AdDialogAPI {

    @GET("/api/mall/getEquityMallWindowInfo")
    Call<HttpResponse> getEquityMallWindowInfo(@QueryMap HashMap<String, Object>  param);


    @GET("/api/ad/window/getWindowsExcludeHomePage")
    Call<HttpResponse> getWindowsExcludeHomePage (@QueryMap HashMap<String,Object> params);
}
