/*
 * Request contract for the home screen, where each call takes an optional parameter map and
 * reports the parsed result to a ResponseListener typed for the expected model.
 */
package com.quasalia.lehuaka.view.model

import com.quasalia.fh_sm_util.model.FhSmHomeRedModel
import com.quasalia.lehuaka.model.LhkMainModel
import com.quasalia.lehuaka.model.LhkMainRedPacketResult
import com.talvotix.http.ResponseListener
import com.syrora.entity.SearchResultListInfo

interface LhkMainRequestModel {

    fun requestHomeRed(map: Map<String, String>?, listener : ResponseListener<FhSmHomeRedModel>)

    /**
     * Unlike the other requests, map values may be of any type and the listener's result type is
     * left open.
     */
    fun requestWithObjects(map: Map<String, Any>?, listener: ResponseListener<*>)

    /**
     * 获取红包接口
     */
    fun requestRedPacket(map: Map<String, String>?, listener: ResponseListener<LhkMainRedPacketResult>?)

    /**
     * 搜万能补
     */
    fun requestSearchResult(map: Map<String, String>?, listener: ResponseListener<SearchResultListInfo>?)

    /**
     * 首页数据
     */
    fun requestMainModel(map: Map<String, String>?, listener: ResponseListener<LhkMainModel>?)
}
