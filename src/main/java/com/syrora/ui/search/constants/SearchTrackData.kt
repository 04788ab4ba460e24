/*
 * Holds the fields of one search tracking event and flattens them into a snake_case map for
 * reporting. Fields start at -1 or an empty string, and toMap keeps only values that differ from
 * those defaults, so unset fields are left out. words and resultInfo hold JSON text that toMap
 * parses into an array and an object before adding, and text that fails to parse is dropped.
 * toMap2 copies the same map into a nullable-valued type.
 */
package com.syrora.ui.search.constants

import com.alibaba.fastjson.JSON

/**
 * 搜索，搜索结果页埋点数据
 */
class SearchTrackData {
    /**
     * Sentinel that addNoDefalutValue treats as unset for Int values; func, posId and navId start
     * at the same -1 literal.
     */
    val defaultValue = -1
    val defaultLong = -1L

    var func = -1 //function
    var posId = -1 //function_item
    var navId = -1
    var location: String? = "" //位置
    var locationIndex = defaultValue //位置编号
    var key: String? = "" //搜索关键词
    var index: Int = defaultValue //搜索结果item列表下标
    var words: String? = "" //搜索击中词
    var wordsType: Int = defaultValue //词类型
    var resultInfo: String? = "" //结果item pageinfo
    var resultId: String? = "" //结果item编号ID
    var resultType: Int = defaultValue //结果item类型
    var resultAction: Int = defaultValue //结果item行为
    var rankLogic = defaultValue //流量分发模式
    var searchKey: String? = "" //商品搜索query
    var ifCoupon: Int = defaultValue //是否有券
    var sensitiveWords: String? = "" //敏感命中词
    var skipType: String? = "" //结果跳转搜索结果页的tab_item
    val extra: String = ""


    override fun toString(): String {
        return toMap().toString()
    }

    /**
     * Returns null for null or unparseable text, so result_info is then left out of the map.
     */
    private fun parserString2JSONObject(str: String?): Any? {
        return try {
            str?.let { JSON.parseObject(str) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun toWarsArray(): Any? {
        return try {
            words?.let { JSON.parseArray(words) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 只放入非空字符串、非默认值的数字以及非空的集合
     */
    private fun <T> HashMap<String, T>.addNoDefalutValue(key: String, value: T?) {
        // Only String, Int, Long, List and Map values can pass; an empty string, -1, -1L or an
        // empty collection is skipped, so index = -1 adds no "index" key.
        if (((value is String && value.isNotEmpty())
                    || (value is Int && value != defaultValue)
                    || (value is Long && value != defaultLong)
                    || (value is List<*> && value.isNotEmpty())
                    || (value is Map<*, *> && value.isNotEmpty()))
            && value != null
        ) {
            this[key] = value
        }
    }

    /** Where the search was started (the search page's word type), read by the later result events. */
    fun setSearchSource(source: Int) {
        wordsType = source
    }

    /** toMap as the nullable-valued map that the search reports send. */
    fun toMap2(): HashMap<String, Any?> = HashMap(toMap())

    fun toMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        // An exception here stops the filling but still returns the keys added so far.
        try {
            map.addNoDefalutValue("func", func)
            map.addNoDefalutValue("pos_id", posId)
            map.addNoDefalutValue("location", location)
            map.addNoDefalutValue("nav_id", navId)
            map.addNoDefalutValue("location_index", locationIndex)
            map.addNoDefalutValue("key", key)

            map.addNoDefalutValue("index", index)
            // fastjson's parseArray returns a List, so an empty array such as [] is also left out.
            map.addNoDefalutValue("words", toWarsArray())
            map.addNoDefalutValue("words_type", wordsType)
            map.addNoDefalutValue("result_info", parserString2JSONObject(resultInfo))
            map.addNoDefalutValue("result_type", resultType)
            map.addNoDefalutValue("result_id", resultId)
            map.addNoDefalutValue("result_action", resultAction)
            map.addNoDefalutValue("rank_logic", rankLogic)
            map.addNoDefalutValue("search_key", searchKey)
            map.addNoDefalutValue("if_coupon", ifCoupon)
            map.addNoDefalutValue("sensitive_words", sensitiveWords)
            map.addNoDefalutValue("skip_type", skipType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }
}
