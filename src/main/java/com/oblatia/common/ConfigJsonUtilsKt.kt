/*
 * Reads optional values from a JSON config object or from DebugConfig, returning null when a key
 * is absent or its value cannot be used. Each public function delegates to a private one. The JSON
 * readers catch parse errors and log them, while the debug readers first check DebugConfig.hasKey
 * before reading.
 */
package com.oblatia.common

import android.graphics.Color
import com.oblatia.common.debug.DebugConfig
import com.oblatia.common.utils.DebugLog
import org.json.JSONObject

fun parseBoolean(jsonObject: JSONObject, key: String): Boolean? {
    return parseBooleanValue(jsonObject, key)
}

private fun parseBooleanValue(jsonObject: JSONObject, key: String): Boolean? {
    var value: Boolean? = null
    try {
        if (jsonObject.has(key)) {
            // optBoolean gives false for a present value that is neither a boolean nor a
            // "true"/"false" string, so a present but unusable key yields false, not null.
            value = jsonObject.optBoolean(key)
        }
    } catch (e: Exception) {
        DebugLog.warnWithThrowable("HqppController", "getConfigBool", e)
    }
    return value
}

fun parseColor(jsonObject: JSONObject, key: String): Int? {
    return parseColorValue(jsonObject, key)
}

private fun parseColorValue(jsonObject: JSONObject, key: String): Int? {
    var value: Int? = null
    try {
        if (jsonObject.has(key)) {
            var colorStr = jsonObject.optString(key).trim()
            var len = colorStr.length
            if (!colorStr.startsWith("#")) {
                colorStr = "#$colorStr"
                // len tracks the length after the '#' prefix is added, so "FF0000" becomes
                // "#FF0000" with len 7.
                len++
            }
            when (len) {
                7 -> {
                    value = Color.parseColor(colorStr)
                }

                // Example: "#11223380" gives alpha "80" and rgb "112233", which are parsed as
                // "#80112233".
                9 -> {
                    // #RRGGBBAA is reordered to #AARRGGBB for Color.parseColor
                    val alpha = colorStr.substring(7, 9)
                    val newColorStr = colorStr.substring(1, 7)
                    value = Color.parseColor("#$alpha$newColorStr")
                }

                else -> {
                    DebugLog.warn("HqppController", "Error color: $colorStr")
                }
            }
        }
    } catch (e: Exception) {
        DebugLog.warnWithThrowable("HqppController", "getConfigColor", e)
    }
    return value
}

fun parseString(jsonObject: JSONObject, key: String): String? {
    return parseStringValue(jsonObject, key)
}

private fun parseStringValue(jsonObject: JSONObject, key: String): String? {
    val value = jsonObject.optString(key)
    // A missing key (optString gives "") and the literal text "null" both map to null.
    if (value.isEmpty() || value == "null") return null
    return value
}

fun readDebugColor(key: String): Int? {
    return parseDebugColor(key)
}

private fun parseDebugColor(key: String): Int? {
    if (!DebugConfig.getInstance().hasKey(key)) return null

    return try {
        // An unparsable debug value yields null rather than throwing.
        Color.parseColor(DebugConfig.getInstance().getRawValue(key))
    } catch (e: Exception) {
        null
    }
}

fun <T> readDebugValue(
    key: String,
    mapper: (DebugConfig, String) -> T?
): T? = mapDebugValue(key, mapper)

private inline fun <T> mapDebugValue(
    key: String,
    mapper: (DebugConfig, String) -> T?
): T? {
    // The mapper runs only for a present key, and receives the shared DebugConfig instance and the
    // key.
    return if (DebugConfig.getInstance().hasKey(key)) mapper(DebugConfig.getInstance(), key) else null
}
