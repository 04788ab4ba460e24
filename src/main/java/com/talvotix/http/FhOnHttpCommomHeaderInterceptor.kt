/*
 * Defines the hooks that add shared parameters to outgoing requests. Subclasses can override any
 * of the three hooks, which do nothing by default. The targets are an AsyncHttpClient's headers,
 * an H5 parameter map, or a RequestBuilder plus JSON bodies.
 */
package com.talvotix.http

import com.loopj.android.http.AsyncHttpClient
import com.oblatia.sdk.common.http.mountain.RequestBuilder
import org.json.JSONObject

/**
@desc http公共参数拼装
 */
abstract class FhOnHttpCommomHeaderInterceptor {
    /**
     * 构造自定义参数字段
     */
    open fun fillHeaderMap(client: AsyncHttpClient?=null,params: MutableMap<String,String>?): AsyncHttpClient? {
        // The base version changes nothing and returns the same client, so an override can call
        // super first.
        return client
    }

    /**
     * 构造自定义参数字段
     */
    open fun fillH5HeaderMap(params: MutableMap<String, String>?,url: String?){
    }

    /**
     * 构造自定义参数字段
     */
    open fun fillQuavolixHeaderMap(map: MutableMap<String, String>? = null,builder: RequestBuilder? = null, json: JSONObject? = null, fastJson: com.alibaba.fastjson.JSONObject? = null){
    }
}
