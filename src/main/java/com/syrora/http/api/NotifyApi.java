/*
 * Sets the system notification switch; although this is a POST, the map goes out as query
 * parameters, not as a body.
 */
package com.syrora.http.api;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.POST;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.util.HashMap;

/**
 * <p>
 * 通知中心,目前就是修改通知中心内容
 **/

public interface NotifyApi {
    @POST("/api/user/setSystemNotifySwitch")
    Call<HttpResponse> setSystemNotifySwitch(@QueryMap HashMap<String, Object> params);

}
