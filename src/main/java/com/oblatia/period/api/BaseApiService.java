package com.oblatia.period.api;

import com.oblatia.period.base.net.NetResponse;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.http.Body;
import com.oblatia.sdk.common.http.mountain.http.POST;

import java.util.HashMap;

/** The circle host's common endpoints. */
public interface BaseApiService {
    /** Reports a finished share: type, target_id, to_type and bi_uri, as JSON. */
    @POST("v2/share")
    Call<NetResponse<Object>> requestAfterShare(@Body HashMap<String, Object> params);
}
