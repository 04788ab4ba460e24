package com.quasalia.fh_sm_util.presenter.net;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse2;
import com.oblatia.sdk.common.http.mountain.http.Body;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.Header;
import com.oblatia.sdk.common.http.mountain.http.POST;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

import okhttp3.RequestBody;

public interface FhSmUtilApi {
    @GET("/api/homepage/base/config/getHomepageBaseConfigInfo")
    Call<HttpResponse2> getHomepageBaseConfig(@QueryMap HashMap<String, Object> options);


    @GET("/api/product/newuserwelfare/getWindowInfo")
    Call<HttpResponse2> getNewUserWelfareWindow(@QueryMap HashMap<String, Object> options);

    @GET("/api/order/getEquityGoodsOrderDetail")
    Call<HttpResponse2> getEquityGoodsOrderDetail(@QueryMap HashMap<String, Object> options);

    @POST("/api/equityOrder/orderPay")
    Call<HttpResponse2> payEquityOrder(@Body RequestBody double_content);

    @GET("/api/product/searchRedEnvelop/getProductDetail")
    Call<HttpResponse2> getRedEnvelopProductDetail(@QueryMap HashMap<String, Object> options);
    @POST("/api/order/deleteOrder")
    Call<HttpResponse2> deleteOrder(@Body RequestBody double_content);

    @GET("/api/order/ordersStatus")
    Call<HttpResponse2> getOrdersStatus(@QueryMap HashMap<String, Object> options);

    @GET("/api/equity/lhkRedirect")
    Call<HttpResponse2> getLhkRedirect(@QueryMap HashMap<String, Object> options);

    @POST("/api/equityOrder/orderCreated")
    Call<HttpResponse2> createEquityOrder(@Body RequestBody double_content);

    @GET("/api/user/getUserAssetInfo")
    Call<HttpResponse2> getUserAssetInfo(@QueryMap HashMap<String, Object> options);

    @GET("/api/mall/getAllMallList")
    Call<HttpResponse2> getAllMallList(@QueryMap HashMap<String, Object> options);

    @GET("/api/product/searchRedEnvelop/getHomepageItemList")
    Call<HttpResponse2> getRedEnvelopHomepageItemList(@QueryMap HashMap<String, Object> options);

    @POST("/api/equity/redenvelop/receive")
    Call<HttpResponse2> receiveRedEnvelop(@QueryMap HashMap<String, Object> options);

    @GET("/api/mall/getMallList/v2.2.0")
    Call<HttpResponse2> getMallList(@QueryMap HashMap<String, Object> options);

    @GET("/api/ad/source/bannerList")
    Call<HttpResponse2> getBannerList(@QueryMap HashMap<String, Object> options, @Header("linggan_module_type_request") String lingganModuleTypeRequest);

    @POST("/api/equityOrder/hideOrder")
    Call<HttpResponse2> hideEquityOrder(@Body RequestBody body);

    @GET("/api/equity/getEquityCouponGoodsDetail")
    Call<HttpResponse2> getEquityCouponGoodsDetail(@QueryMap HashMap<String, Object> options);

    @POST("/api/equity/getEquityRechargeGoodsDetail")
    Call<HttpResponse2> getEquityRechargeGoodsDetail(@Body RequestBody body);
    @POST("/api/order/ordersListReport")
    Call<HttpResponse2> reportOrdersList(@Body RequestBody body);

    @GET("/api/equity/getHomeInfo")
    Call<HttpResponse2> getEquityHomeInfo(@QueryMap HashMap<String, Object> options, @Header("linggan_module_type_request") String lingganModuleTypeRequest);

    @GET("/api/order/getEquityGoodsOrderList")
    Call<HttpResponse2> getEquityGoodsOrderList(@QueryMap HashMap<String, Object> options);

    @POST("/api/equityOrder/orderCancel")
    Call<HttpResponse2> cancelEquityOrder(@QueryMap HashMap<String, Object> options);
}
