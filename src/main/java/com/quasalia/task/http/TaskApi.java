/*
 * Declares the task, sign-in, gold-coin, red-packet, exchange-item and feedback HTTP endpoints as
 * an annotated interface that HttpManager turns into a service; each method only builds a
 * Call<HttpResponse> and sends nothing itself. Annotations fix the HTTP verb and path, and each
 * map parameter is marked for the query string or the request body.
 */
package com.quasalia.task.http;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.Body;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.POST;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

public interface TaskApi {


    /**
     * 获取任务简单信息
     */
    @GET("/api/goldBean/task/getTaskSimpleInfo")
    Call<HttpResponse> getTaskSimpleInfo();

    /**
     * 获取用户金豆，爱心值信息
     */
    @GET("/api/user/getUserGoldCoinsAndLove")
    Call<HttpResponse> getUserGoldCoinsAndLove();


    /**
     * 获取可兑换红包接口
     */
    @POST("/api/goldCoins/getExchangeRedPacketList")
    Call<HttpResponse> getExchangeRedPacketList(@QueryMap HashMap<String, Object> from,
                                                 @Body HashMap<String, Object> request);

    /**
     * 签到
     */
    @POST("/api/signIn/userSignIn")
    Call<HttpResponse> userSignIn();

    /**
     * 领取某个任务的奖励
     */
    @POST("/api/goldBean/task/receiveTaskReward")
    Call<HttpResponse> receiveTaskReward(@Body HashMap<String, Object> params);

    /**
     * 请求兑换红包
     */
    @POST("/api/goldCoins/exchangeRedEnvelop")
    Call<HttpResponse> exchangeRedEnvelop(@Body HashMap<String, Object> request);

    /**
     * 获取待领取的任务奖励信息
     */
    @GET("/api/goldBean/task/getWaitReceiveTaskRewardInfo")
    Call<HttpResponse> getWaitReceiveTaskRewardInfo();

    /**
     * 获取任务列表
     */
    @GET("/api/goldBean/task/getTaskList")
    Call<HttpResponse> getTaskList();

    /**
     * 获取用户当前签到信息
     */
    @GET("/api/signIn/getUserSignInInfo")
    Call<HttpResponse> getUserSignInInfo();

    /**
     * 处理用户任务
     */
    @POST("/api/goldBean/task/doUserTask")
    Call<HttpResponse> doUserTask(@Body HashMap<String, Object> request);

    /**
     * 提交反馈
     */
    @POST("/api/feedback/submitFeedback")
    Call<HttpResponse> submitFeedback(@QueryMap HashMap<String, Object> args);

    /**
     * 获取金豆兑换道具列表
     */
    @GET("/api/goldBean/exchange/queryOnlyGoldBeanExchangeItemList")
    Call<HttpResponse> queryOnlyGoldBeanExchangeItemList(@QueryMap HashMap<String, Object> args);
}
