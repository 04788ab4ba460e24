/*
 * Declares two GET endpoints on the ad backend: one fetches the ad switch configuration, the other
 * reports a finished rewarded video. Each takes a query map and returns a Call of HttpResponse.
 */
package com.quasalia.fhad.net;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

public interface FhAdApi {

    /**
     * 获取开关配置
     */
    @GET("/api/ad/source/thirdAdConfig")
    Call<HttpResponse> fetchAdConfig(@QueryMap HashMap<String, Object> query);

    /**
     * 激励视频回调给后台接口
     */
    @GET("/api/stimulate/videoCompleteCallback")
    Call<HttpResponse> reportVideoComplete(@QueryMap HashMap<String, Object> query);
}
