/*
 * Search endpoints: product search, keyword suggestions, the combined search with its
 * recommendations, tab list and keyword check, and the everyone-searches keyword lists. The
 * new-user welfare window info is also fetched here, from a product path. Every method is a GET
 * that turns the caller's map into query parameters and returns an untyped HttpResponse. Parsing
 * the data is left to the caller.
 */
package com.syrora.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 搜索,获取商品列表
 */
public interface SearchAPI {
    /**
     * 品团搜索
     */
    @GET("/api/search/commonSearch")
    Call<HttpResponse> commonSearch(@QueryMap HashMap<String, Object> params);

    /**
     * 新用户福利弹框信息
     */
    @GET("/api/product/newuserwelfare/getWindowInfo")
    Call<HttpResponse> getNewUserWelfareWindowInfo(@QueryMap HashMap<String, Object> params);


    /**
     * 搜索推荐
     */
    @GET("/api/search/commonSearchRecommend")
    Call<HttpResponse> commonSearchRecommend(@QueryMap HashMap<String, Object> params);

    /**
     * 校验搜索关键字
     */
    @GET("/api/search/checkCommonSearchKeyword")
    Call<HttpResponse> checkCommonSearchKeyword(@QueryMap HashMap<String, Object> params);

    /**
     * 搜索tab列表
     */
    @GET("/api/search/commonSearchTabList")
    Call<HttpResponse> commonSearchTabList(@QueryMap HashMap<String, Object> params);


    /**
     * Takes any Map, unlike the HashMap the other methods require, so callers can pass other map
     * types.
     */
    @GET("/api/mall/getEveryoneSearchV2")
    Call<HttpResponse> getEveryoneSearchV2(@QueryMap Map<String, Object> params);

    /***-----search/start------***/
    /**
     * 获取商品列表
     */
    @GET("/api/search/productSearch")
    Call<HttpResponse> productSearch(@QueryMap HashMap<String, Object> params);

    /**
     * 搜索关键字联想
     */
    @GET("/api/search/sug")
    Call<HttpResponse> getSearchSuggestion(@QueryMap HashMap<String, Object> params);
    /***-----search/end------***/

    /***----mall/getEveryoneSearch/start----***/
    /**
     * 获取大家都搜关键字接口
     */
    @GET("/api/mall/getEveryoneSearch")
    Call<HttpResponse> getEveryoneSearch(@QueryMap HashMap<String, Object> params);
    /***----mall/getEveryoneSearch/end----***/
}
