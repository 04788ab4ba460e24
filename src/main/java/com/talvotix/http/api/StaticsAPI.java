/*
 * Declares two GET endpoints, a tracking call and a channel action notification, each taking its
 * query parameters from a HashMap built by the caller.
 */
package com.talvotix.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

public interface StaticsAPI {

    @GET("/track")
    Call<HttpResponse> getStatics(@QueryMap HashMap<String,Object>params);
    @GET("/api/promoteAction/channelActionNotify")
    Call<HttpResponse> channelActionNotify(@QueryMap HashMap<String,Object>params);

}
