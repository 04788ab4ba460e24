/*
 * Sends the two shopping-cart HTTP calls from a lazily created singleton. Each public method
 * creates the API service for API_BASE_URL_SEE_YOU and copies the caller's parameters into a fresh
 * HashMap. It then hands the call, with a callback, to the inherited request and parses the body
 * into the model with the inherited parseJson. Cart info reports success only on HTTP 200 with a
 * non-null parse result. Goods stream also requires the model's own status to be 200 and reports
 * every other outcome through onFail.
 */
package com.syrora.shoppingcart.presenter

import com.talvotix.callback.ResponseCallBack
import com.talvotix.http.BaseRequestManager
import com.talvotix.http.ResponseListener
import com.syrora.shoppingcart.model.FhCartBaseInfoModel
import com.syrora.shoppingcart.model.HomeGoodsStreamModel
import com.oblatia.sdk.common.http.mountain.HttpManager

class FhSCRequestManager : BaseRequestManager() {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still produce a single
         * instance.
         */
        val instance : FhSCRequestManager by lazy {
            FhSCRequestManager()
        }
    }

    /**
     * Copies entries with non-null values, so {"a":"1","b":null} becomes {"a":"1"}. A null
     * paramMap leaves finalMap empty.
     */
    private fun copyMap(finalMap: HashMap<String, Any>, paramMap: Map<String, Any>?) {
        try {
            if (paramMap == null) {
                return
            }
            val iterator: Iterator<*> = paramMap.entries.iterator()
            while (iterator.hasNext()) {
                // A non-String key throws ClassCastException, which the outer catch swallows. This
                // stops the loop and keeps only the entries copied before it.
                val (key1, value1) = iterator.next() as Map.Entry<*, *>
                val key: String = key1 as String
                val value: Any = value1?:continue
                finalMap[key] = value
            }
        } catch (e: java.lang.Exception) {
        }
    }

    fun requestCartInfo(map: Map<String, Any>?, listener: ResponseListener<FhCartBaseInfoModel?>?) {
        try {
            val api: FhShoppingCartApi = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(
                FhShoppingCartApi::class.java)
            val finalMap = HashMap<String, Any>()
            copyMap(finalMap, map)
            request(api.getCartBaseInfo(finalMap), object : ResponseCallBack {
                // The Throwable is not forwarded, so the listener gets only the status code and
                // the body.
                override fun onFailure(statusCode: Int, responseBody: String?, error: Throwable?) {
                    try {
                        listener?.onFail(statusCode, responseBody)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                // For any status other than 200, or when parsing yields null, the listener is not
                // called at all.
                override fun onSuccess(statusCode: Int, responseBody: String?) {
                    if (statusCode == 200) {
                        try {
                            val homeCartModel: FhCartBaseInfoModel? = parseJson(responseBody, FhCartBaseInfoModel::class.java) as FhCartBaseInfoModel?
                            if (homeCartModel != null) {
                                listener?.onSuccess(homeCartModel)
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun requestGoodsStream(map: Map<String, Any>?, listener: ResponseListener<HomeGoodsStreamModel?>?) {
        try {
            val api = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(
                FhShoppingCartApi::class.java)
            val finalMap = HashMap<String, Any>()
            copyMap(finalMap, map)
            // The goods stream is fetched through the service's getSearchHistoryList call with the
            // copied parameters.
            request(api.getSearchHistoryList(finalMap), object : ResponseCallBack {
                override fun onFailure(statusCode: Int, responseBody: String?, error: Throwable?) {
                    try {
                        listener?.onFail(statusCode, responseBody)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onSuccess(statusCode: Int, responseBody: String?) {
                    try {
                        if (statusCode == 200) {
                            val model = parseJson(responseBody, HomeGoodsStreamModel::class.java) as HomeGoodsStreamModel?
                            if (model != null && model.status == 200) {
                                if (listener != null) {
                                    listener.onSuccess(model)
                                    return
                                }
                            }
                            listener?.onFail(statusCode, responseBody)
                        } else {
                            listener?.onFail(statusCode, responseBody)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
