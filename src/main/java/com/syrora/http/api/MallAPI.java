/*
 * Groups shop endpoints. The top-level methods record a shopping trace, which sends its map as the
 * request body, and fetch the jump window and the full shop list with the map as query parameters.
 * The two nested interfaces split the shop info and list calls by path version. Callers choose the
 * nested interface that matches the server paths they need.
 */
package com.syrora.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.Body;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.POST;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

/**
 * <p>
 * 店铺相关
 */
public interface MallAPI {

    /***记录购物足迹**/
    @POST("/api/usermall/traceUserMall")
    Call<HttpResponse> traceUserMall(@Body HashMap<String, Object> params);

    /**
     * The map entries become query parameters.
     */
    @GET("/api/mall/getMallJumpWindowInfo")
    Call<HttpResponse> getMallJumpWindowInfo(@QueryMap HashMap<String, Object> params);

    @GET("/api/mall/getAllMallList")
    Call<HttpResponse> getAllMallList(@QueryMap HashMap<String, Object> params);

    /**
     * Nested interfaces in an interface are implicitly public and static. This one uses the
     * unversioned shop info and list paths.
     */
    interface Version1 {
          /*-------------------------------------实体店-------------------------------------*/
        /**
         * 获取店铺分类
         */
        @GET("/api/mall/getMallInfo")
        Call<HttpResponse> getMallInfo(@QueryMap HashMap<String, Object> params);

        /**
         * 获取店铺
         */
        @GET("/api/mall/getMallList")
        Call<HttpResponse> getMallList(@QueryMap HashMap<String, Object> params);

    }

    /**
     * Same shop info and list operations as Version1, but on paths ending in v2.2.0. It also adds
     * brand detail, brand classes and product recommendations; the recommendation path lies under
     * /api/search.
     */
    interface Version2 {

        /**
         * 获取店铺分类
         */
        @GET("/api/mall/getMallInfo/v2.2.0")
        Call<HttpResponse> getMallInfoV2(@QueryMap HashMap<String, Object> params);

        /**
         * 逛实体店
         */
        @GET("/api/mall/getMallList/v2.2.0")
        Call<HttpResponse> getMallListV2(@QueryMap HashMap<String, Object> params);

        /**
         * 品牌详情
         */
        @GET("/api/mall/getShoppingKsMallDetailInfo")
        Call<HttpResponse> getShoppingKsMallDetailInfo(@QueryMap HashMap<String, Object> params);

        /**
         * 品牌分类
         */
        @GET("/api/mall/getKsClassAllMall")
        Call<HttpResponse> getKsClassAllMall(@QueryMap HashMap<String, Object> params);

        /**
         * 商品推荐
         */
        @GET("/api/search/productRecommend")
        Call<HttpResponse> getProductRecommend(@QueryMap HashMap<String, Object> params);
    }

}
