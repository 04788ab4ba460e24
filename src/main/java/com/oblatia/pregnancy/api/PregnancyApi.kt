/*
 * Declares two HTTP endpoints as an annotated interface. Each method returns a Call that wraps a
 * NetResponse with a typed result, and the caller executes that Call.
 */
package com.oblatia.pregnancy.api

import com.oblatia.period.base.net.NetResponse
import com.oblatia.pregnancy.data.BabyAddResult
import com.oblatia.pregnancy.data.LastBabyInfoResult
import com.oblatia.sdk.common.http.mountain.Call
import com.oblatia.sdk.common.http.mountain.http.Body
import com.oblatia.sdk.common.http.mountain.http.GET
import com.oblatia.sdk.common.http.mountain.http.POST
import okhttp3.RequestBody

interface PregnancyApi {

    /**
     * 获取最新添加的宝宝
     */
    @GET("v3/baby/pregnancy")
    fun getLastBabyInfo(): Call<NetResponse<LastBabyInfoResult>>

    /**
     * The caller builds and encodes the RequestBody. Unlike getLastBabyInfo, this path has no v3
     * prefix.
     */
    @POST("baby/add")
    fun addBaby(@Body body: RequestBody): Call<NetResponse<BabyAddResult>>
}
