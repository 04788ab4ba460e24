/*
 * Uploads a PostLogEntity off the main thread through LogReportApi, turning its map into content
 * first.
 */
package com.talvotix.log

import com.talvotix.callback.ResponseCallBack
import com.talvotix.http.BaseRequestManager
import com.talvotix.utils.kotlinext.runOnSubThread
import com.oblatia.sdk.common.http.mountain.HttpManager

/**
 * 用于自定义日志上传
 */
class FhLogRequestManager : BaseRequestManager() {

    fun postLog(postLogEntity: PostLogEntity?) {
        if (postLogEntity == null) return
        runOnSubThread {
            // This must run before the call is built, because Gson sends only content and the map
            // is transient.
            postLogEntity.fillContent()
            val call = HttpManager.create(
                API_BASE_URL_SEE_YOU
            ).getService(LogReportApi::class.java)
                .postLog(postLogEntity)
            // Both callbacks are empty, so the upload's outcome changes nothing here.
            request(call, object : ResponseCallBack {
                override fun onSuccess(statusCode: Int, responseBody: String?) {

                }

                override fun onFailure(statusCode: Int, responseBody: String?, error: Throwable?) {

                }
            })
        }
    }
}
