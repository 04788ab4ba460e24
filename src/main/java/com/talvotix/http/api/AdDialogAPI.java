package com.talvotix.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse2;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

public interface AdDialogAPI {

    @GET("/api/mall/getEquityMallWindowInfo")
    Call<HttpResponse2> getEquityMallWindowInfo(@QueryMap HashMap<String, Object>  param);


    @GET("/api/ad/window/getWindowsExcludeHomePage")
    Call<HttpResponse2> getWindowsExcludeHomePage (@QueryMap HashMap<String,Object> params);
}
