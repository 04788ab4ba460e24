/*
 * Fetches an out-of-app gift reward, queues it as a dialog, and posts signed reports of a skip
 * type and a claimed reward id. The shared ready flag is set when showGiftDialog's request
 * finishes, on success or failure, and showGiftDialogIfReady does nothing before then. Both report
 * methods build the same envelope: a signed JSON header, Base64-encoded, wrapped in a data field
 * and sent as a JSON POST whose result is ignored.
 */
package com.quasalia.utils.outapp

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.quasalia.common.QuasaliaApiUrls
import com.quasalia.utils.AesUtils
import com.talvotix.callback.RequestCallBack
import com.talvotix.manager.diaog.DialogManager
import com.talvotix.utils.HttpClientUtil
import com.syrora.func.outappgift.OutAppGiftDialog
import com.syrora.func.outappgift.model.OutSiteGiftRewardModel
import com.syrora.func.outappgift.model.OutSiteGiftRewardModelEntry
import com.oblatia.dilutions.utils.DilutionsUriUtil
import com.oblatia.sdk.core.Base64
import com.oblatia.sdk.core.StringUtils
import java.nio.charset.Charset

class OutAppGiftUtils private constructor() {

    companion object {
        /**
         * Kotlin's default lazy mode synchronizes creation, so a single instance is built on first
         * access.
         */
        private val instanceLazy = lazy { OutAppGiftUtils() }
        val instance: OutAppGiftUtils by instanceLazy
    }

    /**
     * Set only from showGiftDialog's callbacks; until then showGiftDialogIfReady returns at once.
     */
    private var ready = false

    /**
     * GET with no params; GiftRequestCallback maps the outcome onto back and passes null for an
     * empty body.
     */
    private fun requestGift(back: RequestCallBack?) {
        HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance2().rewardInfoUrl,
            null, GiftRequestCallback(back))
    }

    /**
     * A null result makes both report methods return without sending anything.
     */
    private fun signParams(params: Map<String, String?>): String? {
        return AesUtils.signParams(params)
    }

    private fun parseResponse(outputData: String?): OutSiteGiftRewardModel? {
        var rewardModel: OutSiteGiftRewardModel? = null
        if (StringUtils.isNotEmpty(outputData)) {
            val rewardModelEntry = JSON.parseObject(outputData, OutSiteGiftRewardModelEntry::class.java)
            // Returns a reward only when picture, id and redirect URL are all non-empty; anything
            // else, including empty input, gives null. Malformed JSON throws to the caller.
            if (rewardModelEntry?.data != null
                    && StringUtils.isNotEmpty(rewardModelEntry.data?.reward_pic)
                    && StringUtils.isNotEmpty(rewardModelEntry.data?.reward_id)
                    && StringUtils.isNotEmpty(rewardModelEntry.data?.redirect_url)) {
                rewardModel = rewardModelEntry.data
            }
        }
        return rewardModel
    }

    fun showGiftDialog(activity: Activity) {
        requestGift(object : RequestCallBack {
            override fun onSuccess(responseJson: String) {
                var model: OutSiteGiftRewardModel? = null
                // Parse errors are caught here so the countdown and the ready flag below still
                // run.
                try {
                    model = parseResponse(responseJson)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                model?.let {
                    val dialog = OutAppGiftDialog(activity, it)
                    DialogManager.getInstance().addDialogTask(dialog, 2)
                }
                // Runs whether or not a dialog was queued, and on failure as well.
                DialogManager.getInstance().countDown()
                ready = true

            }

            override fun onFail() {
                DialogManager.getInstance().countDown()
                ready = true
            }
        })
    }

    /**
     * 查询奖励，需先完成showGiftDialog的请求
     */
    fun showGiftDialogIfReady(activity: Activity) {
        // Does nothing until the first request has completed one way or the other.
        if (!ready) return
        requestGift(object : RequestCallBack {
            override fun onSuccess(responseJson: String) {
                try {
                    var model: OutSiteGiftRewardModel? = null
                    try {
                        model = parseResponse(responseJson)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (model != null) {
                        val dialog = OutAppGiftDialog(activity, model)
                        DialogManager.getInstance().addDialogTask(dialog, 2)
                        // Shows the dialog at once instead of counting down; failures are silently
                        // ignored.
                        DialogManager.getInstance().showDialog()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFail() {
            }
        })
    }

    /**
     * 上报跳转类型
     */
    fun reportGift(params: HashMap<String, Any>) {
        try {
            // Reads skip_type from the JSON in gaRoute's URI params value; a missing route, params
            // value or skip_type ends the call without reporting, and parse errors fall through to
            // the catch.
            val skipType = DilutionsUriUtil.parseUri(params["gaRoute"] as? String).getString("params").let {
                JSON.parse(it) as? JSONObject
            }?.getString("skip_type") ?: return
            val time_stamp = System.currentTimeMillis().toString()
            // The signed map holds report_type as the string "1", while the body below sends the
            // number 1.
            val sign = signParams(mapOf(
                    "report_type" to "1",
                    "info" to skipType,
                    "time_stamp" to time_stamp,
                    "access_key" to "NWY2NWM@NTA2Y")) ?: return
            val headerData = JSONObject()
            headerData.put("sign", sign)
            headerData.put("time_stamp", time_stamp)
            headerData.put("data", JSONObject().apply {
                put("report_type", 1)
                put("info", skipType)
            })
            // Kotlin's toByteArray defaults to UTF-8, and NO_WRAP omits line breaks from the
            // Base64 text before it goes into the outer data field.
            val data = headerData.toString().toByteArray().let {
                Base64.encode(it, Base64.NO_WRAP).toString(Charset.forName("UTF-8"))
            }
            val realData = JSONObject().apply {
                put("data", data)
            }.toString()
            // ReportResponseCallback discards the response, so a failed report goes unnoticed.
            HttpClientUtil.getInstance().post(QuasaliaApiUrls.getInstance2().reportRewardUrl,
                    "application/json", realData, ReportResponseCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 提交奖励id
     */
    fun claimReward(params: HashMap<String, Any>) {
        try {
            // A missing or non-string reward_id ends the call without sending anything.
            val rewardId = params["reward_id"] as? String ?: return
            val time_stamp = System.currentTimeMillis().toString()
            // The signature covers reward_id and time_stamp, which are also sent, plus an access
            // key that appears only in the signature.
            val sign = signParams(mapOf(
                    "reward_id" to rewardId,
                    "time_stamp" to time_stamp,
                    "access_key" to "NWY2GXI@N2Io2Y")) ?: return
            val headerData = JSONObject()
            headerData.put("sign", sign)
            headerData.put("time_stamp", time_stamp)
            headerData.put("data", JSONObject().apply {
                put("reward_id", rewardId)
            })
            val data = headerData.toString().toByteArray().let {
                Base64.encode(it, Base64.NO_WRAP).toString(Charset.forName("UTF-8"))
            }
            val realData = JSONObject().apply {
                put("data", data)
            }.toString()
            // Posted to the record URL in the same envelope as reportGift, with a callback that
            // ignores the result.
            HttpClientUtil.getInstance().post(QuasaliaApiUrls.getInstance2().recordRewardShowUrl,
                    "application/json", realData, ClaimResponseCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
