/*
 * Collects log fields into a map through chained setters that each return this, then turns the map
 * into a JSON content string. fillContent must run after the last setter, and isPostNet decides
 * whether BuyFlowReportLogManager sends the entity.
 */
package com.talvotix.log

import android.support.annotation.Keep
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Keep
class PostLogEntity {

    /**
     * Gson skips transient fields, so only content reaches the request body.
     */
    @Transient
    val map = mutableMapOf<String?, Any?>()
    var content: String? = ""
    @Transient
    var isPostNet = true
        private set

    fun fillContent() {
        // If serialization fails, content is left as an empty string.
        content = try {
            val str = gson.toJson(map)
            str
        } catch (e: Exception) {

            ""
        }
    }

    fun setUrl(url: String?): PostLogEntity {
        // A null url is stored as the text "null" rather than as null.
        map["url"] = if (url == null) "null" else url
        return this
    }

    fun setMsg(msg: String?): PostLogEntity {
        map["msg"] = msg
        return this
    }

    fun addMapParam(mapParam: Map<String?, Any?>?): PostLogEntity {
        try {
            if (mapParam == null || mapParam.isEmpty()) {
                return this
            }
            // Entries from mapParam overwrite existing keys.
            map.putAll(mapParam)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    fun setPosition(step: Int): PostLogEntity {
        // The step is stored as text, so 3 becomes "3".
        map["position"] = step.toString()
        return this
    }

    fun isCondition1(condition1: Boolean): PostLogEntity {
        map["isCondition1"] = condition1
        return this
    }

    fun isCondition2(condition2: Boolean): PostLogEntity {
        map["isCondition2"] = condition2
        return this
    }

    fun isPost(isPost: Boolean): PostLogEntity {
        isPostNet = isPost
        return this
    }

    companion object {
        val gson: Gson = Gson()
        val mapJsonType = object : TypeToken<Map<String?, Any?>?>() {}.type
    }
}
