/*
 * Declares four parameterless GET endpoints for account data, each returned as a
 * Call<HttpResponse> for a caller to run.
 */
package com.talvotix.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;

public interface AccountAPI {

    @GET("/api/user/getUserAssetInfo")
    Call<HttpResponse> getAccountInfo();

    @GET("/api/user/queryUserPhoneAndCashRecord")
    Call<HttpResponse> getPhoneAndCashRecord();

    /**
     * This path sits under /api/tbRelation, while the other three sit under /api/user.
     */
    @GET("/api/tbRelation/isRedirectBinding")
    Call<HttpResponse> getTaeRedirectBinding();

    @GET("/api/user/getUserBindingInfo") //获取用户绑定信息
    Call<HttpResponse> getUserBindingInfo();
}
