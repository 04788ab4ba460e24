package com.syrora.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.POST;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

/**
 * <p>
 * 短信接口 相关
 */
public interface PhoneSmsApi {

    /**
     * 发送验证码
     */
    @POST("/api/common/sendValidationCodeMsg")
    Call<HttpResponse> sendValidationCodeMsg(@QueryMap HashMap<String, Object> params);

    /**
     * 效验验证码
     */
    @POST("/api/common/checkValidationCode")
    Call<HttpResponse> checkValidationCode(@QueryMap HashMap<String, Object> params);

    /**
     * 绑定手机号
     */
    @POST("/api/user/bindUserPhone")
    Call<HttpResponse> bindUserPhone(@QueryMap HashMap<String, Object> params);

    /**
     * 检测手机号是否绑定过用户
     */
    @POST("/api/user/checkBindPhone")
    Call<HttpResponse> checkBindPhone(@QueryMap HashMap<String, Object> params);
}
