/*
 * Converts between objects and JSON, using fastjson for round-trip conversions and Gson for
 * parsing strings. The convert methods serialise their input and parse it back as the target
 * class, so elements such as maps are rebuilt as clazz instances. The parse methods catch every
 * exception, print it, and return an empty list or null.
 */
package com.melnerix.utils

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * JsonUtils
 */
object JsonUtils {

    /**
     * 安全的将 List<T> 转换为 <T> 实体类 比如后端传的 List  可以不用 forEach 出来,直接解析
     *
     * <code>JsonUtils.toObjectList(list, AbcModel::class.java)</code>
     */
    @JvmStatic
    fun <T> toObjectList(obj: List<T>?, clazz: Class<T>): List<T> {
        // A null list is serialised as an empty JSON array, which gives an empty result.
        val jsonObject = JSON.toJSONString(obj ?: mutableListOf<T>())
        return JSON.parseArray(jsonObject, clazz)
    }

    /**
     * 安全的将 Object 转换为 <T> 实体类 JsonObject 或 JsonArray
     *
     * <code>JsonUtils.convertObject(abc, AbcModel::class.java)</code>
     */
    @JvmStatic
    fun <T> convertObject(obj: Any?, clazz: Class<T>): T {
        return JSON.parseObject(JSON.toJSONString(obj ?: ""), clazz)
    }

    /**
     * 解析json:获取节点的具体object对象集合
     */
    @JvmStatic
    fun <T> parseJsonList(json: String?, clazz: Class<T>): List<T> {
        return try {
            // The parameterised type keeps clazz as the element type, so Gson builds clazz
            // instances rather than generic maps.
            val type = TypeToken.getParameterized(MutableList::class.java, clazz).type
            val gson = Gson()
            gson.fromJson<Any>(json, type) as List<T>
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    /**
     * 解析json:获取节点的具体object对象
     */
    @JvmStatic
    fun <T> parseJsonObject(json: String?, clazz: Class<T>): T? {
        return try {
            val gson = Gson()
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
