/*
 * Issues two requests through AdDialogAPI on the API_BASE_URL_SEE_YOU service and maps their
 * responses onto a typed ResponseListener. Each method copies the caller's parameters without null
 * values, builds the call and hands it to request with a callback. The callback parses the body
 * with parseJson. The listener is optional; it gets onSuccess only for status 200 with a parsed
 * entity, and onFail in every other case.
 */
package com.talvotix.http

import com.talvotix.ad_dialog.model.AdDialog2Entity
import com.talvotix.callback.ResponseCallBack
import com.talvotix.common.webview.bottom_sale_info_banner.model.BottomSaleInfoEntity
import com.talvotix.http.api.AdDialogAPI
import com.oblatia.sdk.common.http.mountain.HttpManager

class FhBaseRequest2Manager  : BaseRequestManager(){

    companion object{
        /**
         * Single shared instance, created on first access.
         */
        val instance: FhBaseRequest2Manager by lazy { FhBaseRequest2Manager() }
    }

    /**
     * 复制Map中的非空数据到另一个Map
     */
    private fun copyMap(finalMap: HashMap<String, Any>, paramMap: Map<String, Any?>?) {
        // Null values are dropped because finalMap holds non-null Any, and a null paramMap leaves
        // finalMap empty. An exception in the middle of the loop is swallowed, keeping whatever
        // entries were already copied.
        try {
            if (paramMap != null) {
                for ((key, value) in paramMap) {
                    if (value != null) {
                        finalMap[key] = value
                    }
                }
            }
        } catch (e: Exception) {
            //忽略复制过程中的异常
        }
    }

    /**
     * 底部权益商城窗口信息查询
     */
    fun getEquityMallWindowInfo(paramMap: Map<String, Any?>?, listener: ResponseListener<BottomSaleInfoEntity>?){
        try {
            val service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AdDialogAPI::class.java)
            val requestMap = HashMap<String,Any>()
            copyMap(requestMap, paramMap)
            val call = service.getEquityMallWindowInfo(requestMap)
            request(call, object : ResponseCallBack {
                override fun onSuccess(statusCode: Int, responseBody: String?) {
                    try {
                        // Example: status 200 with a body that parseJson turns into null still
                        // reports onFail(200, body).
                        if (statusCode == 200) {
                            val entity = parseJson(responseBody,BottomSaleInfoEntity::class.java)
                            if (entity != null) {
                                listener?.onSuccess(entity)
                            } else {
                                listener?.onFail(statusCode, responseBody)
                            }
                        } else {
                            listener?.onFail(statusCode, responseBody)
                        }
                    } catch (e1: Exception) {
                        // Errors from parsing or from the listener's own onSuccess land here and
                        // are reported as onFail with the same status and body.
                        e1.printStackTrace()
                        listener?.onFail(statusCode, responseBody)
                    }
                }

                override fun onFailure(statusCode: Int, responseBody: String?, error: Throwable?) {
                    try {
                        // The status and body are passed on, but the Throwable is not forwarded to
                        // the listener.
                        listener?.onFail(statusCode, responseBody)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }

            })
        }catch (e:Exception){
            // Reached when building the service or the call throws before any request is sent; -1
            // and an empty body mark that case.
            e.printStackTrace()
            listener?.onFail(-1, "")
        }
    }


    /**
     * 运营弹窗接口（非首页）
     */
    fun getWindowsExcludeHomePage(paramMap: Map<String, Any?>?, listener: ResponseListener<AdDialog2Entity>?){
        try {
            val service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AdDialogAPI::class.java)
            val requestMap = HashMap<String,Any>()
            copyMap(requestMap, paramMap)
            val call = service.getWindowsExcludeHomePage(requestMap)
            request(call, object : ResponseCallBack {
                override fun onSuccess(statusCode: Int, responseBody: String?) {
                    try {
                        if (statusCode == 200) {
                            // Same flow as getEquityMallWindowInfo, with the body parsed as
                            // AdDialog2Entity.
                            val entity = parseJson(responseBody,AdDialog2Entity::class.java)
                            if (entity != null) {
                                listener?.onSuccess(entity)
                            } else {
                                listener?.onFail(statusCode, responseBody)
                            }
                        } else {
                            listener?.onFail(statusCode, responseBody)
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                        listener?.onFail(statusCode, responseBody)
                    }
                }

                override fun onFailure(statusCode: Int, responseBody: String?, error: Throwable?) {
                    try {
                        listener?.onFail(statusCode, responseBody)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }

            })
        }catch (e:Exception){
            e.printStackTrace()
            listener?.onFail(-1, "")
        }
    }
}
