/*
 * Declares the login POST, whose body is a RequestUserInfo, and a parameterless GET for syncing
 * client info, both returned as Call<HttpResponse>.
 */
package com.talvotix.http.api;

import com.talvotix.entity.RequestUserInfo;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.Body;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.POST;

public interface LoginAPI {
    @POST("/api/user/login")
    Call<HttpResponse> postFhLogin(@Body RequestUserInfo requestLogin);

    @GET("/api/user/syncUserClientInfo")
    Call<HttpResponse> getSyncUserClientInfo();
}
