/*
 * Reads the JSON string in the intent's uri-call-param extra and returns its params object; a
 * missing extra, bad JSON, or absent or non-object params all yield null.
 */
package com.melnerix.utils

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * UriParams 解析方法
 */
object UriParamsParser {

    /**
     * 从 intent 的 uri-call-param 中解析 params
     */
    @JvmStatic
    fun parseUriParams(intent: Intent): JSONObject? {
        return try {
            val jsonObject: JSONObject =
                JSON.parseObject(intent.getStringExtra("uri-call-param")).get("params") as JSONObject
            jsonObject
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
