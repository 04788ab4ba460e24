/*
 * Declares the POST endpoint that takes a PostLogEntity as its JSON request body.
 */
package com.talvotix.log

import com.oblatia.sdk.common.http.mountain.Call
import com.oblatia.sdk.common.http.mountain.HttpResponse
import com.oblatia.sdk.common.http.mountain.http.Body
import com.oblatia.sdk.common.http.mountain.http.POST

interface LogReportApi {
    @POST("/api/app/log/logForApp")
    fun postLog(@Body entity: PostLogEntity?): Call<HttpResponse<Any?>?>?
}
