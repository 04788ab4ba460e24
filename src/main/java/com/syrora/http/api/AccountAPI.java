/*
 * Declares account-related HTTP endpoints: user switches, common, asset and binding info, the
 * new-user welfare banner, red envelope counts, student authorization windows and VIP windows.
 * Each method only describes a request through its annotations, and the caller runs the returned
 * Call. The red envelope count is reachable at one path in two forms: as an untyped HttpResponse
 * through the path constant, or with a UserNewRedEnvelopCount body.
 */
package com.syrora.http.api;

import com.syrora.red_packet.model.UserNewRedEnvelopCount;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.POST;
import com.oblatia.sdk.common.http.mountain.http.Query;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

/**
 * <p>
 * 获取个人信息
 */
public interface AccountAPI {

    /**
     * 获取用户新红包数量
     */
    String NEW_RED_ENVELOP_COUNT_PATH = "/api/equity/redenvelop/getUserNewRedEnvelopCount";

    /**
     * Sends both type and status as query parameters; the matching read below takes only type.
     */
    @GET("/api/user/setUserSwitchInfo")
    Call<HttpResponse> setUserSwitchInfo(@Query("type") int type, @Query("status") int status);

    @GET("/api/user/getUserSwitchInfo")
    Call<HttpResponse> getUserSwitchInfo(@Query("type") int type);

    @GET("/api/user/getUserCommonInfo")
    Call<HttpResponse> getUserCommonInfo();

    @GET("/api/product/newuserwelfare/bannerinfo")
    Call<HttpResponse> getNewUserWelfareBannerInfo();

    /**
     * 新红包数量
     */
    @GET(NEW_RED_ENVELOP_COUNT_PATH)
    Call<HttpResponse> getUserNewRedEnvelopCount(@QueryMap HashMap<String, Object> params);

    /**
     * Each entry of the caller's map becomes a query parameter; nothing is added here.
     */
    @GET("/api/tbRelation/bindSpecialIdByAccessToken")
    Call<HttpResponse> bindSpecialIdByAccessToken(@QueryMap HashMap<String, Object> params);

    @GET("/api/student/getStudentAuthWindow")
    Call<HttpResponse> getStudentAuthWindow();

    /**
     * Despite the method name, this reads the user asset info path.
     */
    @GET("/api/user/getUserAssetInfo")
    Call<HttpResponse> getAccountInfo();

    @GET("/api/user/queryUserPhoneAndCashRecord")
    Call<HttpResponse> getPhoneAndCashRecord();

    @GET("/api/user/getUserBindingInfo")
    Call<HttpResponse> getUserBindingInfo();

    /**
     * The Java parameter is named status, but its value is sent under the query key type.
     */
    @POST("/api/student/reportStudentAuthWindow")
    Call<HttpResponse> reportStudentAuthWindow(@Query("type") int status);


    /**
     * 查询用户vip弹框信息
     */
    @GET("/api/user/vip/userVipWindowInfo")
    Call<HttpResponse> getUserVipWindowInfo();

    /**
     * 新红包数量
     */
    @GET("/api/equity/redenvelop/getUserNewRedEnvelopCount")
    Call<HttpResponse<UserNewRedEnvelopCount>> getUserNewRedEnvelopCountModel(@QueryMap HashMap<String, Object> params);


    /**
     * 上报弹框信息
     */
    @POST("/api/user/vip/reportUserVipWindowInfo")
    Call<HttpResponse> reportUserVipWindowInfo(@Query("type") int status);

    /**
     * 查询用户vip浮窗信息
     */
    @GET("/api/user/vip/userVipFloatWindowInfo")
    Call<HttpResponse> getUserVipFloatWindowInfo();
}
