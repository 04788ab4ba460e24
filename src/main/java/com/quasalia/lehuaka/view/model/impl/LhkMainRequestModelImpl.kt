/*
 * Implements LhkMainRequestModel by forwarding every call, with its map and listener unchanged, to
 * the shared FhSmUtilRequestManager instance. Each forward is wrapped in a try/catch, so an
 * exception thrown while issuing a request stops there instead of reaching the caller. Results and
 * failures that do get through come back only via the listener.
 */
package com.quasalia.lehuaka.view.model.impl

import com.quasalia.fh_sm_util.model.FhSmHomeRedModel
import com.quasalia.fh_sm_util.presenter.net.FhSmUtilRequestManager
import com.quasalia.lehuaka.model.LhkMainModel
import com.quasalia.lehuaka.model.LhkMainRedPacketResult
import com.quasalia.lehuaka.view.model.LhkMainRequestModel
import com.talvotix.http.ResponseListener
import com.syrora.entity.SearchResultListInfo

class LhkMainRequestModelImpl : LhkMainRequestModel {

    override fun requestHomeRed(map: Map<String, String>?, listener: ResponseListener<FhSmHomeRedModel>) {
        // The catch does not call the listener, so a request that throws here produces no callback
        // at all.
        try {
            FhSmUtilRequestManager
                    .instance
                    .requestHomeRed(map, listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun requestWithObjects(map: Map<String, Any>?, listener: ResponseListener<*>) {
        try {
            FhSmUtilRequestManager
                    .instance
                    .requestWithObjects(map, listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null listener is passed on as is, and the manager decides what happens then.
     */
    override fun requestRedPacket(map: Map<String, String>?, listener: ResponseListener<LhkMainRedPacketResult>?) {
        try {
            FhSmUtilRequestManager
                    .instance
                    .requestRedPacket(map, listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This catch block is empty, so an exception from this request leaves nothing in the log.
     */
    override fun requestSearchResult(map: Map<String, String>?, listener: ResponseListener<SearchResultListInfo>?) {
        try {
            FhSmUtilRequestManager
                    .instance
                    .requestSearchResult(map, listener)
        } catch (e: Exception) {

        }
    }

    override fun requestMainModel(map: Map<String, String>?, listener: ResponseListener<LhkMainModel>?) {
        try {
            FhSmUtilRequestManager
                    .instance
                    .requestMainModel(map, listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
