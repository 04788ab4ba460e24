/*
 * Declares this module's HTTP endpoints for the mountain client. Each method's annotation gives
 * the verb and server path, and each returns a Call<HttpResponse> that the caller runs. GET
 * methods send their HashMap as query parameters. Most POST methods take a prebuilt okhttp3
 * RequestBody, so the caller chooses its content type and encoding.
 */
package com.quasalia.fh_sm_util.presenter.net;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.Body;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.Header;
import com.oblatia.sdk.common.http.mountain.http.POST;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

import okhttp3.RequestBody;

public interface FhSmUtilApi {
    @GET("/api/homepage/base/config/getHomepageBaseConfigInfo")
    Call<HttpResponse> getHomepageBaseConfig(@QueryMap HashMap<String, Object> options);


    @GET("/api/product/newuserwelfare/getWindowInfo")
    Call<HttpResponse> getNewUserWelfareWindow(@QueryMap HashMap<String, Object> options);

    @GET("/api/order/getEquityGoodsOrderDetail")
    Call<HttpResponse> getEquityGoodsOrderDetail(@QueryMap HashMap<String, Object> options);

    @POST("/api/equityOrder/orderPay")
    Call<HttpResponse> payEquityOrder(@Body RequestBody double_content);

    @GET("/api/product/searchRedEnvelop/getProductDetail")
    Call<HttpResponse> getRedEnvelopProductDetail(@QueryMap HashMap<String, Object> options);
    @POST("/api/order/deleteOrder")
    Call<HttpResponse> deleteOrder(@Body RequestBody double_content);

    @GET("/api/order/ordersStatus")
    Call<HttpResponse> getOrdersStatus(@QueryMap HashMap<String, Object> options);

    @GET("/api/equity/lhkRedirect")
    Call<HttpResponse> getLhkRedirect(@QueryMap HashMap<String, Object> options);

    @POST("/api/equityOrder/orderCreated")
    Call<HttpResponse> createEquityOrder(@Body RequestBody double_content);

    @GET("/api/user/getUserAssetInfo")
    Call<HttpResponse> getUserAssetInfo(@QueryMap HashMap<String, Object> options);

    @GET("/api/mall/getAllMallList")
    Call<HttpResponse> getAllMallList(@QueryMap HashMap<String, Object> options);

    @GET("/api/product/searchRedEnvelop/getHomepageItemList")
    Call<HttpResponse> getRedEnvelopHomepageItemList(@QueryMap HashMap<String, Object> options);

    /**
     * This POST takes no body; the options map goes into the URL query string, so callers pass the
     * parameters as a map.
     */
    @POST("/api/equity/redenvelop/receive")
    Call<HttpResponse> receiveRedEnvelop(@QueryMap HashMap<String, Object> options);

    @GET("/api/mall/getMallList/v2.2.0")
    Call<HttpResponse> getMallList(@QueryMap HashMap<String, Object> options);

    /**
     * The string argument is sent as the linggan_module_type_request header, next to the query
     * parameters.
     */
    @GET("/api/ad/source/bannerList")
    Call<HttpResponse> getBannerList(@QueryMap HashMap<String, Object> options, @Header("linggan_module_type_request") String lingganModuleTypeRequest);

    @POST("/api/equityOrder/hideOrder")
    Call<HttpResponse> hideEquityOrder(@Body RequestBody body);

    @GET("/api/equity/getEquityCouponGoodsDetail")
    Call<HttpResponse> getEquityCouponGoodsDetail(@QueryMap HashMap<String, Object> options);

    /**
     * This detail lookup uses POST with a RequestBody, unlike the GET query-map lookups around it.
     */
    @POST("/api/equity/getEquityRechargeGoodsDetail")
    Call<HttpResponse> getEquityRechargeGoodsDetail(@Body RequestBody body);
    @POST("/api/order/ordersListReport")
    Call<HttpResponse> reportOrdersList(@Body RequestBody body);

    /**
     * Takes the same module-type header as getBannerList.
     */
    @GET("/api/equity/getHomeInfo")
    Call<HttpResponse> getEquityHomeInfo(@QueryMap HashMap<String, Object> options, @Header("linggan_module_type_request") String lingganModuleTypeRequest);

    @GET("/api/order/getEquityGoodsOrderList")
    Call<HttpResponse> getEquityGoodsOrderList(@QueryMap HashMap<String, Object> options);

    /**
     * As with receiveRedEnvelop, this POST sends its parameters in the query string, not as a
     * body.
     */
    @POST("/api/equityOrder/orderCancel")
    Call<HttpResponse> cancelEquityOrder(@QueryMap HashMap<String, Object> options);
}
