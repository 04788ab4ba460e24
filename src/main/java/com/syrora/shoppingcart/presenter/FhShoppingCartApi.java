package com.syrora.shoppingcart.presenter;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

/**
 * Both endpoints are GET requests. formMap entries are sent as query parameters, and each call
 * returns an undecoded HttpResponse.
 */
public interface FhShoppingCartApi {

    /**
     * 购物车-搜索历史
     */
    @GET("/api/search/searchHistoryList")
    public Call<HttpResponse> getSearchHistoryList(@QueryMap HashMap<String,Object> formMap);
    /**
     * 购物车-基本信息
     */
    @GET("/api/cart/getCartBaseInfo")
    public Call<HttpResponse> getCartBaseInfo(@QueryMap HashMap<String,Object> formMap);
}
