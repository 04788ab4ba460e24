/*
 * Converts between JSON strings and objects, lists, maps and sets, with a new Gson instance per
 * call. Every function returns null for null input and also when Gson throws, logging the input
 * under JSON_TAG instead of propagating the error.
 */
package com.oblatia.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oblatia.yunqi.base.utils.AppLogger

@PublishedApi
internal const val JSON_TAG = "JsonUtils"

/**
 * json直接转成对象
 */
fun <T> fromJson3(json: String?, javaClass: Class<T>): T? {
    return json?.let {
        try {
            Gson().fromJson(json, javaClass)
        } catch (t: Throwable) {
            AppLogger.error(JSON_TAG, "fromJson: $javaClass, $json", t)
            null
        }
    }
}

/**
 * json转为集合
 */
inline fun <reified T> fromJsonList(json: String?): List<T>? {
    return json?.let {
        try {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the full generic type, and reified T makes it
            // concrete at each call site, so elements are built as T rather than as Gson's generic
            // maps.
            val listType = object : TypeToken<ArrayList<T>>() {}.type
            gson.fromJson<ArrayList<T>>(json, listType)
        } catch (t: Throwable) {
            AppLogger.error(JSON_TAG, "fromJsonArray: $json", t)
            null
        }
    }
}

/**
 * json转为map
 */
inline fun <reified K, reified V> fromJsonMap(json: String?): Map<K, V>? {
    return json?.let {
        try {
            val gson = Gson()
            val listType = object : TypeToken<HashMap<K, V>>() {}.type
            gson.fromJson<HashMap<K, V>>(json, listType)
        } catch (t: Throwable) {
            AppLogger.error(JSON_TAG, "fromJsonMap: $json", t)
            null
        }
    }
}

/**
 * json转为集合
 */
inline fun <reified T> fromJsonSet(json: String?): Set<T>? {
    return json?.let {
        try {
            val gson = Gson()
            val listType = object : TypeToken<HashSet<T>>() {}.type
            gson.fromJson<HashSet<T>>(json, listType)
        } catch (t: Throwable) {
            AppLogger.error(JSON_TAG, "fromJsonSet: $json", t)
            null
        }
    }
}

/**
 * 对象转成json
 */
fun toJson3(data: Any?): String? {
    return data?.let {
        try {
            Gson().toJson(data)
        } catch (t: Throwable) {
            AppLogger.error(JSON_TAG, "toJson: $data", t)
            null
        }
    }
}
