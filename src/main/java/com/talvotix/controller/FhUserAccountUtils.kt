/*
 * Copies account flags from a JSON payload into FhSharePreEx: newPersonFlag becomes true only for
 * 1, and quickRebateActiveStatus is stored as the raw int. A null payload changes nothing, and a
 * missing key writes 0, which means false for the first flag.
 */
package com.talvotix.controller

import com.talvotix.presf.FhSharePreEx
import org.json.JSONObject

class FhUserAccountUtils private constructor(){

    companion object {
        val instance: FhUserAccountUtils by lazy { FhUserAccountUtils() }
    }

    /**
     * @param data
     * 字段名为对应的特定字段名
     * */
    fun process(data: JSONObject?) {
        // 处理 key 为 newPersonFlag 的业务
        data?.let {
            val obj = it.optInt("newPersonFlag", 0)
            FhSharePreEx.instance.isNewPersonFlag = (obj == 1)
        }
        // 处理 key 为 quickRebateActiveStatus 的业务
        data?.let {
            val obj = it.optInt("quickRebateActiveStatus", 0)
            FhSharePreEx.instance.zmJsfOpen = obj
        }
    }
}
