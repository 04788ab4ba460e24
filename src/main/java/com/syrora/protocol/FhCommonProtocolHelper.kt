/*
 * Handles protocol URIs sent from H5 pages. Each public handler parses the URI's query parameters
 * with DilutionsUriUtil and then does one of these: reads or saves H5 key-value data, sets a
 * preference flag, schedules or rewrites another protocol URI, posts an analytics event, or shows
 * a cart guide dialog. Only the store handler answers the page, and it does so through
 * callbackForH5, which wraps a status and data in a CallbackH5Entity2 JSON string. Most handlers
 * catch and print their own exceptions, so a malformed URI ends the call quietly.
 */
package com.syrora.protocol

import android.app.Activity
import com.talvotix.entity.CallbackH5Entity2
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.presf.FhForH5SharePreEx
import com.talvotix.presf.FhSharePreEx
import com.talvotix.utils.Session
import com.talvotix.utils.ga.controller.LingganGaController
import com.talvotix.utils.kotlinext.parserUri
import com.talvotix.utils.kotlinext.runOnMainThreadTry
import com.talvotix.utils.uri.GaPostUtils
import com.syrora.shoppingcart.dialog.GuideDialog
import com.syrora.shoppingcart.model.FhCartBaseInfoModel
import com.library.util.JsonUtil
import com.oblatia.app.common.callback.CommomCallBack
import com.oblatia.app.common.util.StringUtils
import com.oblatia.dilutions.utils.DilutionsUriUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.statistics.GaController
import com.oblatia.framework.ui.protocol.ProtocolUIManager
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil

/**
 * Has no fields; each handler works only from its arguments and app-wide singletons.
 */
class FhCommonProtocolHelper {
    /**
     * 将结果回传给H5：有回调则直接回调，否则通过JSBridge分发
     */
    private fun callbackForH5(
        callback: Any?,
        protocolPath: String,
        rt: Int,
        data: String?
    ) {
        // The status comes from rt and the payload from data. If serialization yields an empty
        // string, nothing is sent. Exceptions are printed and not passed on.
        try {
            val result: CallbackH5Entity2 = CallbackH5Entity2()
            result.status = rt
            result.data = data
            val jsonStr: String = JsonUtil.toJson(result)
            if (!StringUtils.isEmpty(jsonStr)) {
                if (callback is CommomCallBack) {
                    callback.onResult(jsonStr)
                } else {
                    // Without a CommomCallBack, the JSON goes to the current top web view, keyed
                    // by protocolPath.
                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(
                        ProtocolUIManager.getInstance().getTopWebView(),
                        protocolPath,
                        jsonStr
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleH5Store(uri: String?, callback: Any?) {
        try {
            val json = DilutionsUriUtil.parseUriParams(uri)
            var opt: String? = json.getString("opt")
            // When asso_user is "1", the user id is appended, so key "cart" for user 123 becomes
            // "cart123" and the value is stored per user. A missing key param becomes the text
            // "null" through Kotlin string concatenation.
            var key: String? =
                ((json.getString("key") + if (("1" == json.getString("asso_user"))) Session.getInstance()
                    .getUserId() else ""))
            // Any opt other than "get" or "save" does nothing and sends no callback.
            if ("get".equals(opt)) {
                callbackForH5(
                    callback,
                    "/fh/h5/store",
                    1,
                    FhForH5SharePreEx.instance.get(key)
                )
            } else if ("save".equals(opt)) {
                var data: String? = json.getString("data")
                FhForH5SharePreEx.instance.save(key, data)
                // After saving, the page gets status 1 with empty data.
                callbackForH5(callback, "/fh/h5/store", 1, "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleFhZmjsfOpen(uri: String?) {
        // Sets the flag to 2 without reading uri.
        FhSharePreEx.instance.zmJsfOpen = 2
    }

    /**
     * 延迟执行uri
     */
    fun fhDelayExeProtocol(uri: String?) {
        try {
            val json = DilutionsUriUtil.parseUriParams(uri)
            var redirectUrl: String? = json?.getString("redirect_url")
            val duration: Long? = json?.getLong("duration")
            // A missing duration means no delay.
            val delayMilli: Long = duration ?: 0L
            // Stops when redirect_url is null or empty, or the delay is negative. A null length is
            // not in the range, so null also returns.
            if (redirectUrl?.length !in 1..Int.MAX_VALUE || delayMilli < 0) {
                return
            }
            // Hands delayMilli to runOnMainThreadTry along with a block that parses redirectUrl as
            // a new protocol URI.
            runOnMainThreadTry({
            }, delayMilli, {
                ProtocolUriManager.getInstance().parserUri(redirectUrl)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理订单详情逻辑
     * @param uri
     */
    fun handleOrderDetail(uri: String?) {
        try {
            // The rewrite builder starts from the original URI, keeping its other params.
            var modifyUriParamsFlow = ProtocolUriManager.getInstance()
                .buildMofifyUri(uri)
                .begin()
            modifyUriParamsFlow.changeUri("/fh/lhk/order/detail")
            val json = DilutionsUriUtil.parseUriParams(uri)
            var order_id = json?.getString("order_id")
            // Falls back to ntd when order_id is absent, e.g. "?ntd=88" gives order_id=88. Equity
            // ids do the same with subTradeNtd.
            if (order_id.isNullOrEmpty()) {
                order_id = json?.getString("ntd")
            } else {
                order_id = json?.getString("order_id")
            }
            modifyUriParamsFlow.put("order_id", order_id)
            var equity_order_id = json?.getString("equity_order_id")
            if (equity_order_id.isNullOrEmpty()) {
                equity_order_id = json?.getString("subTradeNtd")
            } else {
                equity_order_id = json?.getString("equity_order_id")
            }
            modifyUriParamsFlow.put("equity_order_id", equity_order_id)
            // The old param names are removed only after their values were copied. Values are read
            // from the parsed original, not the builder.
            modifyUriParamsFlow.removeParam("ntd")
            modifyUriParamsFlow.removeParam("subTradeNtd")
            // Dispatches the rewritten "/fh/lhk/order/detail" URI.
            modifyUriParamsFlow.end().parserUri()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getTopActivity(): Activity? {
        // Returns null when there is no watcher, tracker or current activity.
        return PageWatcher.getInstance()?.pageTracker?.currentActivity
    }

    /**
     * 处理H5埋点相关逻辑
     *
     * @param uri
     */
    fun handleEBwebGaUpdate(uri: String?) {
        try {
            if (uri.isNullOrEmpty()) {
                return
            }
            val json = DilutionsUriUtil.parseUriParams(uri)
            val path = json?.getString("path")
            val params = json?.getJSONObject("params")
            val gaData = params?.innerMap
            // The inner try lets a failure while adding extra fields still post the event.
            try {
                GaPostUtils().intoEventExMap(json, gaData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Posts only when both the event path and its params are non-empty.
            if (!path.isNullOrEmpty() && !gaData.isNullOrEmpty()) {
                var gaMapNew: HashMap<String, Any>
                try {
                    // Reuses the map if it already is a HashMap, otherwise copies it.
                    gaMapNew = gaData as? HashMap<String, Any> ?: HashMap(gaData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    gaMapNew = HashMap(gaData)
                }
                // Matches PATH_YZJ ignoring case. Other paths go to the general GaController.
                if (LingganGaController.PATH_YZJ.equals(path, true)) {
                    LingganGaController.instance
                        .postBiMyyzjBgdj(
                            LingganGaController.instance
                                .transforNotNullMap(gaMapNew)
                        )
                } else {
                    GaController.getInstance(AppContextHolder.getContext())
                        .onEvent(path, gaMapNew)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理购物车引导弹框相关逻辑
     *
     * @param uri
     */
    fun handleShopCartGuidePopup(uri: String?) {
        try {
            // Without a foreground activity, no dialog is shown.
            val context = getTopActivity() ?: return
            val json = DilutionsUriUtil.parseUriParams(uri)
            if (json != null) {
                val info = FhCartBaseInfoModel.CartMallInfoDialogInfo()
                info.apply {
                    this.main_img = json.getString("main_img")
                    this.tip = json.getString("tip")
                    this.button_desc = json.getString("button_desc")
                    this.button_redirect_url = json.getString("button_redirect_url")
                    this.platform_type = json.getString("platform_type")
                }
                // The dialog is built from the five URI fields above.
                val dialog = GuideDialog(context, info)
                dialog.show()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
