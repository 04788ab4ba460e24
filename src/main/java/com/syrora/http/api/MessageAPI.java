/*
 * Message endpoints: reporting a reminder, setting a switch and reading records all post their map
 * as the body. Reading a switch sends its map as query parameters, and reading group info takes no
 * parameters.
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
 * 消息相关
 */
public interface MessageAPI {

    @POST("/api/message/remindMessageReport")
    Call<HttpResponse> remindMessageReport(@Body HashMap<String, Object> params);

    @POST("/api/message/setMessageSwitch")
    Call<HttpResponse> setMessageSwitch(@Body HashMap<String, Object> params);

    @GET("/api/message/getMessageSwitch")
    Call<HttpResponse> getMessageSwitch(@QueryMap HashMap<String, Object> params);

    /**
     * Uses POST with a body for a read, unlike getMessageSwitch.
     */
    @POST("/api/message/getMessageRecord")
    Call<HttpResponse> getMessageRecord(@Body HashMap<String, Object> params);

    @GET("/api/message/getMessageGroupInfo")
    Call<HttpResponse> getMessageGroupInfo();
}
