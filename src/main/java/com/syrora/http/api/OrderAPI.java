/*
 * Order endpoints that send the caller's map as query parameters and return an untyped
 * HttpResponse.
 */
package com.syrora.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

/**
 * <p>
 * 订单查询
 */
public interface OrderAPI {

    /**
     * 订单列表
     */
    @GET("/api/order/getOrderList")
    Call<HttpResponse> getOrderList(@QueryMap HashMap<String, Object> map);

    /**
     * Same query-map pattern as the order list, on the detail path.
     */
    @GET("/api/order/getOrderDetail")
    Call<HttpResponse> getOrderDetail(@QueryMap HashMap<String, Object> map);
}
