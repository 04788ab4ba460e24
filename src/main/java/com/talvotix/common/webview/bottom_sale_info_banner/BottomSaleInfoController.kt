/*
 * Singleton that reads mall id and URL parameters, requests mall window info and routes jump URLs.
 * readUriParams yields the BottomSaleInfoParams whose mallId getEquityMallWindowInfo sends through
 * FhBaseRequest2Manager, reporting data or null to a callback. extraFanMostInfoJumpUrl sends a URL
 * to FhCWebUriHelper or to a fallback.
 */
package com.talvotix.common.webview.bottom_sale_info_banner

import com.talvotix.common.webview.bottom_sale_info_banner.model.BottomSaleInfoEntity
import com.talvotix.common.webview.bottom_sale_info_banner.model.BottomSaleInfoEntityInfo
import com.talvotix.common.webview.protocol.FhCWebUriHelper
import com.talvotix.http.FhBaseRequest2Manager
import com.talvotix.http.ResponseListener
import org.json.JSONObject

class BottomSaleInfoController private constructor() {

    companion object {
        val instance: BottomSaleInfoController by lazy {
            BottomSaleInfoController()
        }

        const val KEY_MALL_ID = "mall_id"
        const val KEY_URL = "url"
    }

    /**
     * urlParamsJson takes precedence over urlParams; if both are absent, the string is empty, or
     * parsing throws, the result is null.
     */
    @JvmOverloads
    fun readUriParams(urlParamsJson: JSONObject? = null, urlParams: String? = null): BottomSaleInfoParams? {
        try {
            val json = urlParamsJson ?: (
                    if (urlParams != null && urlParams.isNotEmpty()) JSONObject(urlParams) else return null
            )

            //如果没有传商家id，直接不显示卡片
            val mallIdStr = json.optString(KEY_MALL_ID)
            // optString gives an empty string for a missing key, so {"url":"x"} returns null while
            // {"mall_id":"5"} gives params with an empty url.
            if (mallIdStr == null || mallIdStr.isEmpty()) {
                return null
            }

            val jumpUrl = json.optString(KEY_URL)

            val params = BottomSaleInfoParams().apply {
                this.mallId = mallIdStr
                this.url = jumpUrl
            }
            return params
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * On success, executorCheck runs only when both bean and data are non-null; on failure it runs
     * with null.
     */
    fun getEquityMallWindowInfo(params: BottomSaleInfoParams, executorCheck: (((BottomSaleInfoEntityInfo?) -> Any?)?)) {
        val mapParams = mutableMapOf<String, Any?>(
                "mall_id" to params.mallId
        )
        FhBaseRequest2Manager.instance.getEquityMallWindowInfo(mapParams, object : ResponseListener<BottomSaleInfoEntity> {
            override fun onSuccess(bean: BottomSaleInfoEntity?) {
                try {
                    bean?.data?.let {
                        executorCheck?.invoke(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                try {
                    executorCheck?.invoke(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    @JvmOverloads
    fun extraFanMostInfoJumpUrl(url: String?, mall_id: Int, defaultExecutor: ((String?) -> Unit)? = null) {
        try {

            // Null or blank URLs return before defaultExecutor can run.
            if (url == null || url.isBlank()) {
                return
            }

            // A positive mall_id opens the URL via FhCWebUriHelper with that id; 0 or less passes
            // the URL to defaultExecutor.
            if (mall_id > 0) {
                //直接进入商家窗口
                val mapParams: MutableMap<String, Any> = hashMapOf(
                        "mall_id" to mall_id
                )
                FhCWebUriHelper.instance.jumpUrlToFhEbWeb(url, mapParams)
            } else {
                defaultExecutor?.invoke(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
