package com.syrora.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

/**
 * <p>
 * 新用户福利
 */
public interface NewUserWelfareAPI {
    /**
     * 获取新用户福利
     */
    @GET("/api/product/newuserwelfare/topList")
    Call<HttpResponse> getTopList(@QueryMap HashMap<String, Object> params);

    /**
     * 新用户福利验证
     */
    @GET("/api/product/newuserwelfare/validate")
    Call<HttpResponse> validateNewUserWelfare(@QueryMap HashMap<String, Object> params);

    /**
     * 获取新用户福利列表
     */
    @GET("/api/product/newuserwelfare/list")
    Call<HttpResponse> getNewUserWelfareList(@QueryMap HashMap<String, Object> params);
}
