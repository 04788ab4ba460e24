/*
 * Builds page-context analytics parameters and posts fds_dbbar exposure and click events.
 * addLastUrlInGa first sets page_type from the calling object. It then reads the start URLs of the
 * activities that PageWatcher's page tracker returns for indexes 1 and 2 and stores them as ex_url
 * and ex_ex_url. The event methods tag a HomeGaModel and post it through LingganGaController, just
 * as ShoppingCartGaController does.
 */
package com.talvotix.utils.ga.controller

import android.app.Activity
import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.listener.GaGetStartUrl
import com.talvotix.utils.ga.model.GaModel
import com.talvotix.utils.ga.model.HomeGaModel
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.ui.webview.WebViewActivity

class WebViewGaController private constructor(){


    companion object {

        const val EVENT_FDS_DBBAR = "fds_dbbar"

        val instance: WebViewGaController by lazy {
            WebViewGaController()
        }


    }


    /**
     * page_type is 2 when o is a WebViewActivity or implements GaGetStartUrl, and 1 for anything
     * else, including a null o. A null map is replaced by a new one, and the same map is returned.
     */
    private fun addPageType(paramMap: HashMap<String, Any>?, o: Any?): HashMap<String, Any> {
        var paramMap = paramMap
        if (paramMap == null) {
            paramMap = HashMap()
        }
        try {
            if (o is WebViewActivity || o is GaGetStartUrl) {
                // webview 中的统计
                paramMap["page_type"] = 2
            } else {
                paramMap["page_type"] = 1
            }
        } catch (e: Exception) {
        }

        return paramMap
    }

    /**
     * 增加ga 的跳转信息
     * ex_url 表示从哪个url 跳转过来，
     * ex_ex_url 表示再上一层页面的url
     */
    fun addLastUrlInGa(paramMap: HashMap<String, Any>?, o: Any?): HashMap<String, Any> {
        var paramMap = paramMap
        if (paramMap == null) {
            paramMap = HashMap()
        }
        try {
            // The return value can be ignored because paramMap is already non-null here, so
            // addPageType writes into this same map.
            addPageType(paramMap, o)
            // An activity of any other type, or a null one, leaves ex_url unset; the same rule
            // applies to ex_ex_url below.
            var activity: Activity? = PageWatcher.getInstance().getPageTracker().getActivity(1)
            if (activity is WebViewActivity) {
                // 跳转到当前页面的url
                val url = getGaUrl((activity as WebViewActivity).startUrl + "")
                if (url != null) {
                    paramMap!!["ex_url"] = url
                }
            } else if (activity is GaGetStartUrl){
                val url = getGaUrl((activity as GaGetStartUrl).getStartUrl() + "")
                if (url != null) {
                    paramMap!!["ex_url"] = url
                }
            }

            // 对于第一层级的webview，如果跳转到新的webview开启第二层级的webview
            // ex_url = 跳转webview 的url ,跳转过来的webview url 在ex_ex_url 上
            activity = PageWatcher.getInstance().getPageTracker().getActivity(2)
            if (activity is WebViewActivity) {
                // 跳转到当前页面的url
                val url = getGaUrl((activity as WebViewActivity).startUrl + "")
                if (url != null) {
                    paramMap!!["ex_ex_url"] = url
                }
            } else if (activity is GaGetStartUrl) {
                // 跳转到当前页面的url
                val url = getGaUrl((activity as GaGetStartUrl).getStartUrl() + "")
                if (url != null) {
                    paramMap!!["ex_ex_url"] = url
                }
            }
        } catch (e: Exception) {
            // Any failure is printed and swallowed, so the map is still returned with whatever
            // keys were set before it.
            e.printStackTrace()
        }

        return paramMap
    }

    fun getGaUrl(url: String?): String? = url


    fun exposureFdsbar(homeGaModel: HomeGaModel?){
        homeGaModel?.apply {
            this.action = GaConstants.ACTION_EXPOSURE
            this.event = EVENT_FDS_DBBAR
        }
        postGa(homeGaModel)
    }

    fun clickFdsbar(homeGaModel: HomeGaModel?){
        homeGaModel?.apply {
            // Clicks here use the no-jump action, whereas the shopping-cart clicks use
            // ACTION_CLICK_JUMP.
            this.action = GaConstants.ACTION_CLICK_NO_JUMP
            this.event = EVENT_FDS_DBBAR
        }
        postGa(homeGaModel)
    }



    private fun postGa(params: GaModel?) {
        LingganGaController.instance.postGa(params) {
            LingganGaController.instance.postBiMyyzjBgdj(it?.toMap() ?: HashMap())
        }
    }
}
