package com.velromex.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.Body;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.POST;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

/**
 * Request interface for the message endpoints. GET calls send the map as query parameters, and
 * POST calls send it as the request body. getMessageGroupInfo takes no parameters, and every call
 * returns a Call of HttpResponse.
 */
public interface MessageAPI {

    /*
    * 获取当前消息免打扰开关状态
    * */
    @GET("/api/message/getMessageSwitch")
    Call<HttpResponse> getMessageSwitch(@QueryMap HashMap<String, Object> data);


    /*
    * 获取消息分组列表
    * */
    @GET("/api/message/getMessageGroupInfo")
    Call<HttpResponse> getMessageGroupInfo();

    /*
     * 消息记录
     * */
    @POST("/api/message/getMessageRecord")
    Call<HttpResponse> getMessageRecord(@Body HashMap<String, Object> data);


    /*
     * 消息免打扰操作
     * */

    @POST("/api/message/setMessageSwitch")
    Call<HttpResponse> setMessageSwitch(@Body HashMap<String, Object> data);


    /*
     *
     * 消息提醒上报
     * */
    @POST("/api/message/remindMessageReport")
    Call<HttpResponse> remindMessage(@Body HashMap<String, Object> data);


}
