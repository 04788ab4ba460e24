/*
 * Sends the subscription HTTP requests: verify a purchase, cancel auto-renewal, list plans, query
 * the user's rights, place an order and query renewal info. Each method gets the subscription host
 * from HostConfig, adjusted for the current environment, and builds a new HttpManager service for
 * every call. It then sends a GET, or a POST with a JSON body, through execute(), which blocks the
 * calling thread until a response arrives. The raw HttpResponse goes back unparsed, for
 * SubscribeStore's parse methods to read, and any exception along the way gives null.
 */
package com.oblatia.framework.ui.subscribe

import android.content.Context
import com.oblatia.framework.app.FrameworkDocker
import com.oblatia.framework.crypto.SecureSigner
import com.oblatia.framework.ui.http.HostConfig
import com.oblatia.framework.ui.subscribe.model.BuyResult
import com.oblatia.framework.ui.watch.UIPageWatcherController
import com.oblatia.sdk.common.http.mountain.HttpManager
import com.oblatia.sdk.common.http.mountain.HttpResponse
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONObject

class SubscribeFetcher(context: Context?) {
    private val tag = "SubscribeFetcher"


    /**
     * Posts a purchase for server verification, usually the BuyResult that
     * SubscribeStore.parseBuyResult built from the order response. If buy is null, nothing is
     * added and the body is just an empty JSON object.
     */
    fun fetchBuyStatus(buy: BuyResult?,sceneKey:String?=null): HttpResponse<*>? {
        try {
            LogUtils.info(tag, "do fetchBuyStatus")
            val server: String =
                HostConfig.fixHostForEnv(
                    HostConfig.getSubHost()
                )
            val requestService = HttpManager.createSimple(server, null)

            // Outer request body; the purchase details go only into the signed verify_data field,
            // not as plain fields.
            val jsa = JSONObject()
            if (buy != null) {
                val jo = JSONObject()
                // The user id comes from FrameworkDocker at call time, so it reflects whoever is
                // logged in when verification runs.
                jo.put("uid", FrameworkDocker.getInstance().getUserId().toString())
                jo.put("uuid", buy.uuid + "")
                jo.put("sub_order_id", buy.transactionId + "")
                jo.put("channel_type", buy.channelType)
                // JSONObject.put with a null value removes the key, so a null sceneKey leaves
                // scene_key out of both the signed content and the outer body.
                jo.put("scene_key", sceneKey)
                // This serialized inner object is the exact text that gets signed, so any key
                // added to it changes the signed payload.
                val content: String = jo.toString()

                // 校验数据由签名工具处理后上传
                jsa.put(
                    "verify_data", SecureSigner.getInstance()
                        .sign("VERIFY_DATA_KEY_PLACEHOLDER", content)
                )
                // scene_key is repeated unsigned at the outer level, together with the main tab
                // reported by UIPageWatcherController.
                jsa.put("scene_key", sceneKey)
                jsa.put("main_tab", UIPageWatcherController.getMainTab())
            }
            val response =
                requestService.newRequestBuilder().method("POST").path("/v3/sub/verify").body(
                    jsa.toString()
                ).build().execute()

            return response
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 取消自动续费
     *
     * @param orderId
     */
    fun cancelAutoOrder(orderId: Long?): HttpResponse<*>? {
        try {
            LogUtils.info(tag, "do cancleAutoOrder")
            val server: String =
                HostConfig.fixHostForEnv(
                    HostConfig.getSubHost()
                )
            val requestService = HttpManager.createSimple(server, null)
            val jsa = JSONObject()
            // A null orderId removes the key through JSONObject.put, so the body is posted as an
            // empty object.
            jsa.put("order_id", orderId)
            val response =
                requestService.newRequestBuilder().method("POST").path("/v3/sub/close_renew").body(
                    jsa.toString()
                ).build().execute()
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 拉取待订阅商品信息
     */
    fun fetchSublist(): HttpResponse<*>? {
        try {
            LogUtils.info(tag, "do fetchSublist")
            val server: String =
                HostConfig.fixHostForEnv(
                    HostConfig.getSubHost()
                )
            val requestService = HttpManager.createSimple(server, null)
            val response =
                requestService.newRequestBuilder().method("GET").path("/v3/sub/list")
                    .build().execute()

            return response
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 我的订阅权益
     */
    fun fetchMyRights(): HttpResponse<*>? {
        try {
            LogUtils.info(tag, "do fetchMyRights")
            val server: String =
                HostConfig.fixHostForEnv(
                    HostConfig.getSubHost()
                )
            val requestService = HttpManager.createSimple(server, null)
            val response =
                requestService.newRequestBuilder().method("GET").path("/v3/sub/my_rights")
                    .build().execute()

            return response
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    /**
     * Creates a subscription order and returns the raw response for SubscribeStore.parseBuyResult.
     * Optional fields are sent only when they are present.
     */
    fun fetchBuy(
        planId: String?,
        pricingConfigId: String?,
        payType: Int,
        isVipTab: String,
        sceneKey: String,
        giftInfo: String,
        userPromotionId: String
    ): HttpResponse<*>? {
        try {
            LogUtils.info(tag, "do fetchBuy")
            val server: String =
                HostConfig.fixHostForEnv(
                    HostConfig.getSubHost()
                )
            val requestService = HttpManager.createSimple(server, null)
            val jsa = JSONObject()
            // Kotlin's toString() on a null value gives the text "null", so a null planId or
            // pricingConfigId is sent as that string rather than being left out.
            jsa.put("sub_plan_id", planId.toString())
            jsa.put("sub_plan_pricing_config_id", pricingConfigId.toString())
            jsa.put("pay_type", payType)
            // gift_info is added only when StringUtils.isNull rejects giftInfo.
            if (!StringUtils.isNull(giftInfo)) {
                jsa.put("gift_info", giftInfo)
            }
            if (isVipTab.isNotEmpty()) {
                // Maps the label to a flag: "是" gives 1, any other non-empty text gives 0, and an
                // empty string leaves the field out.
                jsa.put("is_vip_tab", if ("是" == isVipTab) 1 else 0)
            }
            if (sceneKey.isNotEmpty()) {
                jsa.put("scene_key", sceneKey)
            }
            if (userPromotionId.isNotEmpty()) {
                jsa.put("user_promotion_id", userPromotionId)
            }
            // main_tab is always sent, whatever the optional fields above contain.
            jsa.put("main_tab", UIPageWatcherController.getMainTab())

            val response =
                requestService.newRequestBuilder().method("POST").path("/v3/sub/order").body(
                    jsa.toString()
                ).build().execute()

            return response
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 订阅续费信息请求
     */
    fun fetchRenewInfo(): HttpResponse<*>? {
        try {
            LogUtils.info(tag, "do fetchBuyStatus")
            val server: String =
                HostConfig.fixHostForEnv(
                    HostConfig.getSubHost()
                )
            val requestService = HttpManager.createSimple(server, null)

            // A plain GET with no body; what the response holds is left to the caller.
            val response =
                requestService.newRequestBuilder().method("GET").path("/v3/sub/renew_info")
                    .build().execute()

            return response
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
