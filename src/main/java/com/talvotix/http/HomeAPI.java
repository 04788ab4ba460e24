/*
 * Declares GET endpoints for home-page tabs, tracking, hybrid content lists and the daily-right
 * banner, each returning a Call for the raw HttpResponse. The paths resolve against whatever base
 * URL HttpManager.create was given when building the service.
 */
package com.talvotix.http;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.Query;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

public interface HomeAPI {

    /**
     * Each entry of the map is sent as a query parameter.
     */
    @GET("/api/homepage/tabList")
    Call<HttpResponse> getTabList(@QueryMap HashMap<String, Object> getParams);


    @GET("/track")
    Call<HttpResponse> getStatics(@QueryMap HashMap<String, Object> getParams);


    /**
     * page_index is sent as pageIndex, so page 2 yields ?code=…&pageIndex=2&key=….
     */
    @GET("/HybridInfo/GetListV2")
    Call<HttpResponse> getHome(@Query("code") String code, @Query("pageIndex") int page_index,
                                @Query("key") String key);

    @GET("/api/dailyRight/banner")
    Call<HttpResponse> getDailyRightBanner(@Query("relevance_type") String relevance_type);

}
