/*
 * Holds extra request parameters for two uses: getMap entries are copied into a loopj
 * RequestParams, and urlParamGetExtend is appended to a URL as a raw query fragment.
 */
package com.talvotix.http

import com.loopj.android.http.RequestParams

/**
 * 自定义请求参数包装类
 */
class FhRequestParams {
    val getMap = mutableMapOf<String, String>()
    val postMap = mutableMapOf<String, String>()

    var urlParamGetExtend: String? = null

    /**
     * GET请求自定义参数
     */
    fun addGetRequestParams(params: RequestParams?) {
        try {
            if (!getMap.isEmpty()) {
                for ((key, value) in getMap) {
                    if (key != null && value != null && params != null)
                        params.put(key, value)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * url自定义参数处理
     */
    fun addUrlExtend(url: String?): String?{
        var tag: Boolean
        var str: String? = url
        if (url != null && urlParamGetExtend != null) {
            tag = !url.contains("?")
            // Example: with urlParamGetExtend "a=1", "/p" becomes "/p?a=1" and "/p?x=2" becomes
            // "/p?x=2&a=1". The fragment is appended as is, with no encoding.
            str = url + (if (tag) "?" else "&") + urlParamGetExtend
        }
        return str
    }

}
