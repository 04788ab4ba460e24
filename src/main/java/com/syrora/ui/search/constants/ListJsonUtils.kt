/*
 * Serializes a list to a JSON string with fastjson, returning an empty string for an empty list or
 * when serialization throws.
 */
package com.syrora.ui.search.constants

import com.alibaba.fastjson.JSON

fun <E> List<E>.toJson(): String {

    var jsonString = ""
    try {
        jsonString = when {
            isEmpty() -> ""
            else -> JSON.toJSONString(this)
        }
    } catch (e: Exception) {
    }

    return jsonString
}

/** The callers' name for toJson. */
object ListJsonUtils {
    fun <E> toJson(list: List<E>): String = list.toJson()
}
