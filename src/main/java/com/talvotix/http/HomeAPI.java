package com.talvotix.http;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse2;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.Query;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

public interface HomeAPI {

    @GET("/api/homepage/tabList")
    Call<HttpResponse2> getTabList(@QueryMap HashMap<String, Object> getParams);


    @GET("/track")
    Call<HttpResponse2> getStatics(@QueryMap HashMap<String, Object> getParams);


    /**
     * Sends the page index as pageIndex, alongside code and key.
     */
    @GET("/HybridInfo/GetListV2")
    Call<HttpResponse2> getHome(@Query("code") String code, @Query("pageIndex") int page_index,
                                @Query("key") String key);

    @GET("/api/dailyRight/banner")
    Call<HttpResponse2> getDailyRightBanner(@Query("relevance_type") String relevance_type);

}
