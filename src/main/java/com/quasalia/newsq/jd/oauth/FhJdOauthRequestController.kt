/*
 * Requests OAuth data from the service that HttpManager builds for API_BASE_URL_SEE_YOU, and
 * reports the outcome to a ResponseListener. The caller's parameters are copied into a new map
 * without null values and passed to getJdOauth. The resulting call goes to the inherited request()
 * together with a callback. The listener's onSuccess runs only when both the HTTP status and the
 * status parsed from the body equal 200. The other paths that reach the callback call onFail with
 * the raw status code and body.
 */
package com.quasalia.newsq.jd.oauth

import com.talvotix.callback.ResponseCallBack
import com.talvotix.http.BaseRequestManager
import com.talvotix.http.ResponseListener
import com.oblatia.sdk.common.http.mountain.HttpManager
import java.net.HttpURLConnection

class FhJdOauthRequestController private constructor() : BaseRequestManager() {
    companion object {
        /**
         * Lazy singleton, created on first access; Kotlin's default lazy initialisation is
         * synchronized, so concurrent first calls share one instance.
         */
        val instance: FhJdOauthRequestController by lazy { FhJdOauthRequestController() }
    }

    /**
     * Copies only the non-null entries, so {a=1, b=null} becomes {a=1}. A null paramMap leaves
     * finalMap unchanged. An exception while iterating is swallowed, which can leave finalMap
     * partly filled.
     */
    private fun copyMap(finalMap: HashMap<String, Any?>, paramMap: Map<String, Any?>?) {
        paramMap?.also { nonNullActivityParamMap ->
            try {
                nonNullActivityParamMap.entries.forEach { entry ->
                    val k = entry.key
                    val v = entry.value
                    if (v != null) {
                        finalMap[k] = v
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 获取oauth信息
     *
     * @param responseListener 请求响应监听
     */
    fun requestOauth(
        oauthParams: Map<String, Any?>?,
        responseListener: ResponseListener<FhJdOauthRequestResultEntry>?
    ) {
        try {
            val apiService = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(
                FhJdOauthRequestApi::class.java
            )

            val mapParams = hashMapOf<String, Any?>()
            copyMap(mapParams, oauthParams)

            val call = apiService.getJdOauth(mapParams)
            request(call, object : ResponseCallBack {
                override fun onSuccess(statusCode: Int, responseBody: String?) {
                    try {
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            // Parses the body into the entry type; the nullable cast means a null
                            // parse result falls through to onFail.
                            val result = parseJson(
                                responseBody,
                                FhJdOauthRequestResultEntry::class.java
                            ) as FhJdOauthRequestResultEntry?
                            if (result?.status == HttpURLConnection.HTTP_OK) {
                                // The body's own status must also be 200. For example, HTTP 200
                                // with a body status of 500 calls onFail with statusCode 200.
                                responseListener?.onSuccess(result)
                            } else {
                                responseListener?.onFail(statusCode, responseBody)
                            }
                        } else {
                            responseListener?.onFail(statusCode, responseBody)
                        }
                    } catch (e: Exception) {
                        // An exception from parsing, or from the listener's own onSuccess, leads
                        // here, and onFail is then called with the same status and body.
                        e.printStackTrace()
                        try {
                            responseListener?.onFail(statusCode, responseBody)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(
                    statusCode: Int,
                    responseBody: String?,
                    error: Throwable?
                ) {
                    try {
                        // The Throwable is not forwarded; the listener sees only the status code
                        // and the body.
                        responseListener?.onFail(statusCode, responseBody)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (ex: Exception) {
            // An exception while building the service or the call is only printed, and the
            // listener gets no onFail.
            ex.printStackTrace()
        }
    }

}
