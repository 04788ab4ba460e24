/*
 * Reports search-request anomalies as analytics events. The public postSearchRequestAbnormal
 * builds a BugReportGaModel from a type code and error message. The private overload stamps the
 * event name, and postGa forwards the model through LingganGaController's singleton.
 */
package com.talvotix.utils.ga.controller

import com.talvotix.utils.ga.model.BugReportGaModel
import com.talvotix.utils.ga.model.GaModel
import com.oblatia.framework.common.AppPackages

class BugReportGaController private constructor() {

    companion object {
        /**
         * Created lazily on first access under a lock, so every caller shares one instance.
         */
        val instance: BugReportGaController by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BugReportGaController()
        }

        // 1-成功, 2-失败, 3-rt成功, 4-data为空 , 5-data数据异常
        const val SEARCH_REQUEST_ABNORMAL_TYPE_SUCCESS = 1
        const val SEARCH_REQUEST_ABNORMAL_TYPE_FAILURE = 2
        const val SEARCH_REQUEST_ABNORMAL_TYPE_RT_SUCCESS = 3
        const val SEARCH_REQUEST_ABNORMAL_TYPE_DATA_NULL = 4
        const val SEARCH_REQUEST_ABNORMAL_TYPE_DATA_EXCEPTION = 5
    }

    private fun postGa(params: GaModel?) {
        // The callback's argument may be null; an empty map is then passed on rather than skipping
        // the call.
        LingganGaController.instance.postGa(params) {
            LingganGaController.instance.postBiMyyzjBgdj(it?.toMap() ?: hashMapOf())
        }
    }

    /**
     * 搜索接口请求异常
     */
    private fun postSearchRequestAbnormal(gaModel: BugReportGaModel?) {
        gaModel?.event = "search_request_abnormal"
        postGa(gaModel)
    }

    fun postSearchRequestAbnormal(type: Int, errMsg: String?) {
        try {
            // Nothing is built or sent unless AppPackages.isSheep() returns true. Any Exception is
            // printed, not propagated to the caller.
            if (AppPackages.isSheep()) {
                val gaModel = BugReportGaModel()
                gaModel.msg = errMsg
                gaModel.type = type
                postSearchRequestAbnormal(gaModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
