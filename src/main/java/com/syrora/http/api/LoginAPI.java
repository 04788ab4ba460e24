package com.syrora.http.api;

import com.talvotix.entity.RequestUserInfo;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.Body;
import com.oblatia.sdk.common.http.mountain.http.POST;

/**
 * <p>
 * 登录相关
 */
public interface LoginAPI {
    /*--------------------------登录-------------------------------------*/
    @POST("/api/user/login")
    Call<HttpResponse> postFhLogin(@Body RequestUserInfo requestUserInfo);

}
