/*
 * Reports a command by posting a CommandEntity as the request body; the single method returns a
 * Call for an untyped HttpResponse.
 */
package com.syrora.http.api;

import com.talvotix.entity.CommandEntity;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.http.Body;
import com.oblatia.sdk.common.http.mountain.http.POST;

/**
 * <p>
 * 口令上报
 */
public interface ClipboardAPI {

    @POST("/api/common/reportCommonCommand")
    Call<HttpResponse> reportCommonCommand(@Body CommandEntity body);
}
