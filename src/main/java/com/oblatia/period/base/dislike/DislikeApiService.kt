package com.oblatia.period.base.dislike

import com.oblatia.period.base.net.NetResponse
import com.oblatia.sdk.common.http.mountain.Call
import com.oblatia.sdk.common.http.mountain.http.Body
import com.oblatia.sdk.common.http.mountain.http.POST

/** The news host's dislike endpoint: the item, its recommendation type, the action and the labels, as JSON. */
interface DislikeApiService {
    @POST("v2/dislike")
    fun postDislike(@Body params: HashMap<String, Any>): Call<NetResponse<Any>>
}
