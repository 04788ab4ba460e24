package com.oblatia.common.bar

import com.oblatia.common.bar.data.SearchSuggestModel
import com.oblatia.period.base.net.NetResponse
import com.oblatia.sdk.common.http.mountain.Call
import com.oblatia.sdk.common.http.mountain.http.GET
import com.oblatia.sdk.common.http.mountain.http.Query

/** The search host's suggestions for the home nav bar: head words, ranking and give words, by nav type. */
interface HomeNavApi {
    @GET("v2/search_suggest")
    fun getSearchSuggest(@Query("nav_type") navType: Int): Call<NetResponse<SearchSuggestModel>>
}
