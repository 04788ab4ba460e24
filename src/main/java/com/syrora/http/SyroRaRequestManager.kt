/*
 * Sends requests through the HttpManager service for API_BASE_URL_SEE_YOU, hands them to the
 * inherited request or requestSync, and turns the raw response strings into typed models. The
 * asynchronous methods pass a parameter map to the service, send it, and on a 200 status parse the
 * body with parseJson before calling the ResponseListener. A non-200 status, a null parse result
 * or a thrown exception becomes an onFail call instead. The synchronous method returns the parsed
 * model or null rather than calling back. The only shared state is the lazily created instance in
 * the companion object.
 */
package com.syrora.http

import android.support.annotation.WorkerThread
import com.talvotix.callback.ResponseCallBack
import com.talvotix.http.BaseRequestManager
import com.talvotix.http.ResponseListener
import com.syrora.entity.HotWordV2
import com.syrora.http.api.AccountAPI
import com.syrora.http.api.FhNewBannerApi
import com.syrora.http.api.SearchAPI
import com.syrora.red_packet.model.UserNewRedEnvelopCount
import com.syrora.view.homestream.HomeStreamModel
import com.oblatia.framework.common.AppPackages
import com.oblatia.sdk.common.http.mountain.HttpManager
import com.oblatia.sdk.common.http.mountain.MountainResponse
import org.json.JSONObject

/**
 * @desc fhmain相关的网络请求类
 */
class SyroRaRequestManager : BaseRequestManager() {

    /**
     * 请求APi接口
     * @param mutableMapOf 传参数
     * @param listener 请求回调监听
     */
    fun requestHomeStream(mutableMapOf: Map<String, Any>?, listener: ResponseListener<HomeStreamModel?>?) {
        // The outer try only covers building and sending the request; an error here is printed and
        // the listener is not told.
        try {
            // Working on a new map keeps the keys added below out of the caller's map, and null
            // values are dropped while copying.
            val mutableMapOf1 = HashMap<String, Any>()
            if (mutableMapOf != null) {
                for ((key, value) in mutableMapOf) {
                    if (value == null) {
                        continue
                    }
                    mutableMapOf1[key] = value
                }
            }
            // relevance_type is always overwritten: "24" when AppPackages.isMainApp() is true,
            // otherwise Constants.RELEVANCE_TYPE as a string.
            if (AppPackages.isMainApp()) {
                mutableMapOf1["relevance_type"] = "24"
            } else {
                mutableMapOf1["relevance_type"] = Constants.RELEVANCE_TYPE.toString()
            }
            // A caller-supplied position is kept, for example position=3 stays 3; the default "9"
            // is added only when the key is absent.
            if (!mutableMapOf1.containsKey(POSITION_KEY)) {
                mutableMapOf1[POSITION_KEY] = "9"
            }
            val api: FhNewBannerApi = HttpManager.create2(API_BASE_URL_SEE_YOU).getService<FhNewBannerApi>(FhNewBannerApi::class.java)
            val mutableMapOf2 = HashMap<String, Any>()
            // The map passed to getBannerList is this second copy, filtered by copyMap in the same
            // way.
            copyMap(mutableMapOf2, mutableMapOf1)
            request(api.getBannerList(mutableMapOf2), object : ResponseCallBack {
                // The status and body are forwarded unchanged; if the listener itself throws, it
                // is called a second time with 0 and an empty string.
                override fun onFailure(statusCode: Int, response: String?, error: Throwable?) {
                    try {
                        if (listener != null) {
                            listener.onFail(statusCode, response)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (listener != null) {
                            listener.onFail(0, "")
                        }
                    }
                }

                override fun onSuccess(statusCode: Int, response: String?) {
                    try {
                        // Only status 200 is treated as success, and only the object under the
                        // body's "data" field is parsed into HomeStreamModel, not the whole body.
                        if (statusCode == 200) {
                            val dataStr = JSONObject(response).getJSONObject("data")
                            val obj: HomeStreamModel? = parseJson(if (dataStr == null) null else dataStr.toString(), HomeStreamModel::class.java)
                            if (obj != null && listener != null) {
                                listener.onSuccess(obj)
                                return
                            }
                        }
                        // Reached for a non-200 status or a null parse result; the listener gets 0
                        // and an empty string, not the server's response.
                        if (listener != null) {
                            listener.onFail(0, "")
                        }
                    } catch (e: Exception) {
                        // JSON errors, such as a missing "data" object or an unparsable body, end
                        // up here and are reported as onFail(0, "").
                        e.printStackTrace()
                        if (listener != null) {
                            listener.onFail(0, "")
                        }
                    }
                    return
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 请求APi接口
     * @param mutableMapOf 传参数
     * @param listener 请求回调监听
     */
    fun requestHotWords(mutableMapOf: Map<String, Any>?, listener: ResponseListener<HotWordV2?>?) {
        try {
            // The caller's map goes to getEveryoneSearchV2 as it is, with no copy, no null
            // filtering and no default keys.
            request(HttpManager.create2(API_BASE_URL_SEE_YOU).getService<SearchAPI>(SearchAPI::class.java).getEveryoneSearchV2(mutableMapOf),
                object : ResponseCallBack {
                override fun onFailure(statusCode: Int, response: String?, error: Throwable?) {
                    try {
                        if (listener != null) {
                            listener.onFail(statusCode, response)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (listener != null) {
                            listener.onFail(0, "")
                        }
                    }
                }

                override fun onSuccess(statusCode: Int, response: String?) {
                    try {
                        if (statusCode == 200) {
                            // Unlike the home stream, the whole response body is parsed into
                            // HotWordV2 without unwrapping a "data" field.
                            val obj: HotWordV2? = parseJson(response, HotWordV2::class.java)
                            if (obj != null && listener != null) {
                                listener.onSuccess(obj)
                                return
                            }
                        }
                        if (listener != null) {
                            listener.onFail(0, "")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (listener != null) {
                            listener.onFail(0, "")
                        }
                    }
                    return
                }
            })
        } catch (e: java.lang.Exception) {
            // As with the home stream, errors while building the request are only printed.
            e.printStackTrace()
        }
    }

    /**
     * 请求APi接口
     * @param mutableMapOf 传参数
     * @param listener 请求回调监听
     */
    fun requestRedEnvelopCount(mutableMapOf: Map<String, Any>?, listener: ResponseListener<UserNewRedEnvelopCount?>?) {
        try {
            val api: AccountAPI = HttpManager.create2(API_BASE_URL_SEE_YOU).getService<AccountAPI>(AccountAPI::class.java)
            val mutableMapOf1 = HashMap<String, Any>()
            // copyMap accepts a null map, so a null argument sends an empty parameter map.
            copyMap(mutableMapOf1, mutableMapOf)
            request(api.getUserNewRedEnvelopCount(mutableMapOf1), object : ResponseCallBack {
                override fun onFailure(statusCode: Int, response: String?, error: Throwable?) {
                    try {
                        if (listener != null) {
                            listener.onFail(statusCode, response)
                        }
                    } catch (e: Exception) {
                        // Here a listener that throws is not called a second time; the exception
                        // is only printed.
                        e.printStackTrace()
                    }
                    return
                }

                override fun onSuccess(statusCode: Int, response: String?) {
                    try {
                        if (statusCode == 200) {
                            val obj: UserNewRedEnvelopCount? = parseJson(response, UserNewRedEnvelopCount::class.java)
                            if (obj != null && listener != null) {
                                listener.onSuccess(obj)
                                return
                            }
                        }
                        // Failures in this method forward the real status and body, so a 500 with
                        // error text reaches the listener as onFail(500, text).
                        if (listener != null) {
                            listener.onFail(statusCode, response)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (listener != null) {
                            listener.onFail(statusCode, response)
                        }
                    }
                    return
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // This is the only asynchronous method that tells the listener when building the
            // request fails, using -1 and an empty string.
            if (listener != null) {
                listener.onFail(-1, "")
            }
        }
    }

    /**
     * 将参数map中值不为空的项复制到最终map
     * @param finalMap 最终map
     * @param params 参数map
     */
    private fun copyMap(finalMap: HashMap<String, Any>, params: Map<String, Any?>?) {
        // A null params map leaves finalMap unchanged; a key already in finalMap is overwritten by
        // a non-null value for the same key.
        if (params != null) {
            try {
                // If iteration throws, copying stops without any report and the entries already
                // copied stay in finalMap.
                for ((key, value) in params) {
                    if (value == null) {
                        continue
                    }
                    finalMap[key] = value
                }
            } catch (e: Exception) {
            }
        }
    }


    /**
     * 同步请求红包个数
     * @param params 参数map
     */
    @WorkerThread
    fun getRedEnvelopCountSync(params: Map<String, Any>?): UserNewRedEnvelopCount? {
        // This call blocks the calling thread until requestSync returns, which is why it is marked
        // for a worker thread.
        var entity: UserNewRedEnvelopCount? = null
        try {
            val api: AccountAPI = HttpManager.create2(API_BASE_URL_SEE_YOU).getService<AccountAPI>(AccountAPI::class.java)
            val paramsCopy = HashMap<String, Any>()
            copyMap(paramsCopy, params)
            // This uses getUserNewRedEnvelopCountModel rather than getUserNewRedEnvelopCount, the
            // call used by the asynchronous method.
            val request: MountainResponse<*>? = requestSync(api.getUserNewRedEnvelopCountModel(paramsCopy))
            val code: Int? = request?.code()
            // A null response or any status other than 200 skips parsing, and the method returns
            // null.
            if (code != null && code == 200) {
                // When parseJson yields null, that null is returned as well, so a null result
                // cannot tell a failed request from an unparsable body.
                entity = parseJson(request!!.bodyString(), UserNewRedEnvelopCount::class.java)
                return entity
            }
        } catch (e: java.lang.Exception) {
            // Exceptions are printed and swallowed, so callers only ever see null.
            e.printStackTrace()
        }
        return null
    }

    companion object {
        /**
         * 单例机制
         */
        val instance: SyroRaRequestManager by lazy {
            // The default by lazy mode is synchronized, so concurrent first accesses still share a
            // single instance.
            SyroRaRequestManager()
        }
        /**
         * requestHomeStream reads this key to decide whether to add its default position.
         */
        const val POSITION_KEY = "position"
        const val KEYWORD_KEY = "keyword"
        const val MALL_ID_KEY = "mall_id"
    }

}
