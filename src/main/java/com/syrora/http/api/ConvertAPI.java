package com.syrora.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

/**
 * <p>
 * 转链相关
 */
public interface ConvertAPI {

    /**
     * Each converter sends the caller's map as query parameters. The untyped HttpResponse leaves
     * parsing the data to the caller.
     */
    @GET("/api/convert/pddUrl")
    Call<HttpResponse> convertPddUrl(@QueryMap HashMap<String, Object> params);

    @GET("/api/convert/jdUrl")
    Call<HttpResponse> convertJdUrl(@QueryMap HashMap<String, Object>params);

    @GET("/api/convert/meituanUrl")
    Call<HttpResponse> convertMeituanUrl(@QueryMap HashMap<String, Object> params);

    /**
     * Same map-to-query shape as the platform-specific converters above.
     */
    @GET("/api/convert/commonConvertUrl")
    Call<HttpResponse> convertCommonUrl(@QueryMap HashMap<String, Object> params);
}
