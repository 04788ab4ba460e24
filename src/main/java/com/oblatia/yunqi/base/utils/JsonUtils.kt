/*
 * Converts objects between types by serializing them to a JSON string with fastjson, then parsing
 * that string into the target class, for example a map into a bean.
 */
package com.oblatia.yunqi.base.utils

import com.alibaba.fastjson.JSON
import kotlin.jvm.JvmStatic

object JsonUtils {

    @JvmStatic
    fun <T> parseList(obj: List<T>, clazz: Class<T>): List<T> {
        return JSON.parseArray(JSON.toJSONString(obj), clazz)
    }

    @JvmStatic
    fun <T> parseObject(obj: Any, clazz: Class<T>): T {
        return JSON.parseObject(JSON.toJSONString(obj), clazz)
    }

}
