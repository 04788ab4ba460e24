package com.syrora.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

/**
 * <p>
 * 客户端相关
 */
public interface StaticsAPI {
    /***- 统计：   /track  -***/
    @GET("/track")
    Call<HttpResponse> getStatics(@QueryMap HashMap<String, Object> params);
}
