package com.syrora.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

/**
 * <p>
 * banner
 */
public interface FhNewBannerApi {

    /*************new banner ***********/
    @GET("/api/ad/source/bannerList")
    Call<HttpResponse> getBannerList(@QueryMap HashMap<String, Object> params);
}
