package com.talvotix.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse2;
import com.oblatia.sdk.common.http.mountain.http.GET;

public interface AccountAPI {

    @GET("/api/user/getUserAssetInfo")
    Call<HttpResponse2> getAccountInfo();

    @GET("/api/user/queryUserPhoneAndCashRecord")
    Call<HttpResponse2> getPhoneAndCashRecord();

    @GET("/api/tbRelation/isRedirectBinding")
    Call<HttpResponse2> getTaeRedirectBinding();

    @GET("/api/user/getUserBindingInfo") //获取用户绑定信息
    Call<HttpResponse2> getUserBindingInfo();
}
