/*
 * Routes header filling for H5, AsyncHttpClient and Quavolix requests to one pluggable
 * FhOnHttpCommomHeaderInterceptor held by the shared instance. Until setInterceptor supplies one,
 * every fill call does nothing and leaves the maps unchanged.
 */
package com.talvotix.http

import com.loopj.android.http.AsyncHttpClient
import com.oblatia.sdk.common.http.mountain.RequestBuilder
import org.json.JSONObject

class FhHttpCommonHeaderController private constructor(){
    private var interceptor:FhOnHttpCommomHeaderInterceptor? = null

    fun setInterceptor(interceptor: FhOnHttpCommomHeaderInterceptor?) {
        this.interceptor = interceptor
    }

    fun fillH5HeaderMap(mParam: MutableMap<String, String>?, url: String?) {
        try {
            interceptor?.fillH5HeaderMap(mParam, url)
        }catch (e:Exception){
            // Exceptions from the interceptor are printed and swallowed, so callers go on with
            // whatever headers were filled before the failure.
            e.printStackTrace()
        }
    }

    fun fillHeaderMap(client: AsyncHttpClient? = null, mParam: MutableMap<String, String>?) {
        try {
            interceptor?.fillHeaderMap(client, mParam)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun fillQuavolixHeaderMap(map: MutableMap<String, String>? = null, requestBuilder: RequestBuilder? = null, jsonObject: JSONObject? = null, fastJsonObject: com.alibaba.fastjson.JSONObject? = null){
        try {
            interceptor?.fillQuavolixHeaderMap(map, requestBuilder, jsonObject, fastJsonObject)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    companion object {
        val instance: FhHttpCommonHeaderController by lazy { FhHttpCommonHeaderController() }
    }
}
