/*
 * Reports subscription failures to the APM error tracker under the RIGHTS module. Each method
 * copies selected fields of its model into a JSON object, serializes it, and passes it with the
 * caller's error type and message to ApmController.traceError, using the class tag as the source.
 * A JSONException while building is rethrown as RuntimeException. The single instance is created
 * lazily through the companion object.
 */
package com.oblatia.framework.ui.subscribe.util

import com.oblatia.common.new_apm.ApmController
import com.oblatia.common.new_apm.model.ErrorType
import com.oblatia.common.new_apm.model.ModuleName
import com.oblatia.framework.ui.subscribe.model.MyRight
import com.oblatia.framework.ui.subscribe.model.SubscribeDetail
import org.json.JSONException
import org.json.JSONObject

//订阅异常统计上报控制器
//lazy是kotlin 用于懒加载的
class SubscribeTraceController private constructor() {

    val tag = "SubscribeTraceController"

    public fun reportBuyError(
        buyParams: SubscribeDetail,
        type: ErrorType,
        message: String,
        code: Int,
        errorMessage: String
    ) {
        try {
            val error = JSONObject()
            // JSON keys differ from the model properties: description goes under
            // sub_plan_pricing_config_id, title under sub_plan_id and durationDays under pay_type.
            error.put("sub_plan_pricing_config_id",buyParams.description)
            error.put("sub_plan_id",buyParams.title)
            error.put("pay_type",buyParams.durationDays)
            val errorObject = JSONObject()
            errorObject.put("code",code)
            errorObject.put("reason",errorMessage)
            // The nested object is stored as a string, so code 500 with reason "timeout" becomes
            // the text {"code":500,"reason":"timeout"} inside the outer JSON.
            error.put("error",errorObject.toString())
            ApmController.getInstance()
                .traceError(
                    tag,
                    ModuleName.RIGHTS,
                    type,
                    message,
                    error.toString()
                )
        }catch (e: JSONException){
            throw RuntimeException(e)
        }
    }

    public fun reportModelError(
        newModel: MyRight, type: ErrorType, message: String
    ) {
        try {
            val error = JSONObject()
            error.put("type",newModel.type)
            error.put("sub_type",newModel.subType)
            error.put("sign",newModel.sign)
            ApmController.getInstance()
                .traceError(
                    tag,
                    ModuleName.RIGHTS,
                    type,
                    message,
                    error.toString()
                )
        }catch (e: JSONException){
            throw RuntimeException(e)
        }
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still share one
         * instance.
         */
        val instance by lazy { SubscribeTraceController() }

        /** The shared instance, under the name the Java callers use. */
        fun getInstanceLazy() = instance
    }
}
