/*
 * Builds a flat key-value map for an analytics event. toMap collects the shared fields and then
 * merges extMap; subclasses call super.toMap() before adding their own fields through putAny.
 * putAny drops unset values, so the -1 and empty-string defaults never reach the map. Subclass
 * keys are written after extMap, so a non-default subclass field replaces an extMap entry with the
 * same key.
 */
package com.talvotix.utils.ga.model

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.JsonObject

/**
 * 统计打点父类Model
 */
open class GaModel {
    val intDefualt: Int = -1
    val longDefualt: Long = -1
    val stringDefualt: String = ""
    var isPost: Boolean = true
    var action: Int = -1
    var event: String? = ""
    var yzj_channel_id: Int = -1
    var yzj_homepage_module: Int = -1
    var yzj_homepage_resuorces_id: String? = ""
    /**
     * Merged into every map as it is, without putAny's filter; toMap rewrites any whole-number
     * Doubles in it to Int.
     */
    var extMap: MutableMap<String, Any> = LinkedHashMap() //额外参数
    var exposureKey: String? = null

    companion object {
        @JvmField
        public val KEY_GOODS_ID: String = "goods_id"
        @JvmField
        public val KEY_GOODS_ID_STR: String = "goods_id_str"
        public const val KEY_YZJ_CHANNEL_ID = "yzj_channel_id"
    }

    /**
     * 判断单个值存不存
     */
    private fun isNotDefault(value: String): Boolean {
        // Both defaults print as "-1", so a string "-1" counts as unset.
        return value != intDefualt.toString() && value != longDefualt.toString()
    }

    protected fun <K, V> putAny(map: HashMap<K, V>, k: K, value: V?) {
        // Only these values pass: non-empty Strings, Ints and Longs other than -1, non-empty Lists
        // and Maps, and any Gson JsonObject. Nulls and other types, such as Boolean or Double, are
        // skipped without notice.
        var isHadDefaultValue = ((value is String && value.isNotEmpty() && isNotDefault(value))
                || (value is Int && value != intDefualt)
                || (value is Long && value != longDefualt)
                || (value is List<*> && value.isNotEmpty())
                || (value is Map<*, *> && value.isNotEmpty())
                || (value is JsonObject))
        if (isHadDefaultValue) {
            value?.let {

                map[k] = it
            }
        }
    }

    /**
     * Returns null when strJson is null or fastjson cannot parse it.
     */
    protected fun toJsonObj(strJson: String?) : Any? {
        var obj: JSONObject? = null
        try {
            if (strJson != null) {
                obj = JSON.parseObject(strJson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return obj
    }

    open fun toMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        try {
            putAny(map, "action", action)
            putAny(map, "event", event)
            putAny(map, KEY_YZJ_CHANNEL_ID, yzj_channel_id)
            putAny(map, "yzj_homepage_module", yzj_homepage_module)
            putAny(map, "yzj_homepage_resuorces_id", yzj_homepage_resuorces_id)

            // Rewrites extMap itself, so 3.0 becomes 3 while 3.5 stays a Double. The change stays
            // for later toMap or toString calls.
            for ((k, v) in extMap) {
                if (v is Double) {
                    try {
                        val stringV = v.toString()
                        if (stringV.endsWith(".0")) {
                            val doubleV = v as? Double
                            if (doubleV != null) {
                                (extMap as MutableMap)[k] = doubleV.toInt()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            map.putAll(extMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return map
    }

    override fun toString(): String {
        return toMap().toString()
    }
}
