package com.syrora.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse2;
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
    Call<HttpResponse2> getBannerList(@QueryMap HashMap<String, Object> params);
}
