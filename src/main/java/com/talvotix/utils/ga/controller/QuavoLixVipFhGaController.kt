/*
 * Reports three kinds of events: the coupon-entry feed view, a successful launch of the outside
 * app, and the login entry. Each public method stamps an action onto the model, and the last two
 * kinds also stamp an event. It then calls one of three private senders. The senders differ only
 * in which LingganGaController endpoint receives the model's map: postBiFeedsView, postBiMyyzjBgdj
 * or postEvent. The try-wrapped methods also log the model after posting. clickOutAppSuccess
 * neither catches nor logs.
 */
package com.talvotix.utils.ga.controller

import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.model.GaModel
import com.talvotix.utils.ga.model.QuavoLixVipGaModel
import com.oblatia.sdk.core.LogUtils

/**
 *     desc: 淘宝 ga 跳转 控制类
 */
class QuavoLixVipFhGaController private constructor() {

    companion object {
        /**
         * Used as the tag for every LogUtils.m call in this class.
         */
        @JvmField
        val TAG = "QuavoLixVipFhGaController"
        val instance: QuavoLixVipFhGaController by lazy { QuavoLixVipFhGaController() }

        /**
         * Stamped only by clickOutAppSuccess.
         */
        const val EVENT_OUT_APP_SUCCESS = "jump_to_tb"      //吊起淘宝成功
        /**
         * Stamped by both exposureDyRk and clickDyRk, so the two reports differ only in action.
         */
        const val EVENT_DY_RK = "dy_rk"                     //登陆入口
        const val POSITION_VIP_TAB = 142                    //顶部导航

        const val INFO_TYPE_ORDER = 67                      //好礼抵抗
        const val INFO_TYPE_RED_PACKET = 68
        const val INFO_TYPE_BANNER = 66                     //运营位压盖
    }

    // ============================= com_biz_feeds_view:领券入口 ====================

    /**
     * 曝光  com_biz_feeds_view:领券入口
     */
    fun exposureBiFeedsView(gaModel: GaModel?) {
        // Only the action is set, so the event comes from the caller's model.
        try {
            gaModel?.action = GaConstants.ACTION_EXPOSURE
            postBiFeedsView(gaModel)
            // The log runs after the post, so it is skipped if posting throws. A null model prints
            // as "null".
            LogUtils.m(TAG, "exposureBiFeedsView：$gaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点击  com_biz_feeds_view:领券入口
     */
    fun clickBiFeedsView(gaModel: GaModel?) {
        try {
            gaModel?.action = GaConstants.ACTION_CLICK_JUMP
            postBiFeedsView(gaModel)
            LogUtils.m(TAG, "clickBiFeedsView：$gaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ============================= com_biz_myyzj_bgdj:吊淘宝  ======================
    /**
     * 点击  com_biz_myyzj_bgdj:吊淘宝  成功
     */
    fun clickOutAppSuccess(homeGaModel: QuavoLixVipGaModel?) {
        // This click uses ACTION_CLICK_NO_JUMP, whereas every other click in these controllers
        // uses ACTION_CLICK_JUMP.
        homeGaModel?.action = GaConstants.ACTION_CLICK_NO_JUMP
        homeGaModel?.event = EVENT_OUT_APP_SUCCESS
        postBiMyyzjBgdj(homeGaModel)
    }

    // ============================= 登陆入口  ======================
    /**
     * 曝光  登陆入口
     */
    fun exposureDyRk(gaModel: QuavoLixVipGaModel?) {
        try {
            gaModel?.action = GaConstants.ACTION_EXPOSURE
            gaModel?.event = EVENT_DY_RK
            // Goes to the generic postEvent endpoint rather than a dedicated one.
            postGaEvent(gaModel)
            LogUtils.m(TAG, "exposureDyRk：$gaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点击  登陆入口
     */
    fun clickDyRk(gaModel: QuavoLixVipGaModel?) {
        try {
            gaModel?.action = GaConstants.ACTION_CLICK_JUMP
            gaModel?.event = EVENT_DY_RK
            postGaEvent(gaModel)
            LogUtils.m(TAG, "clickDyRk：$gaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


//==================================================================================================

    private fun postBiFeedsView(params: GaModel?) {
        // Each sender turns the callback's model into a map, or an empty HashMap when it is null.
        LingganGaController.instance.postGa(params) { gaModel ->
            LingganGaController.instance.postBiFeedsView(gaModel?.toMap() ?: hashMapOf())
        }
    }

    private fun postBiMyyzjBgdj(params: GaModel?) {
        LingganGaController.instance.postGa(params) { gaModel ->
            LingganGaController.instance.postBiMyyzjBgdj(gaModel?.toMap() ?: hashMapOf())
        }
    }

    private fun postGaEvent(params: GaModel?) {
        LingganGaController.instance.postGa(params) { gaModel ->
            LingganGaController.instance.postEvent(gaModel?.toMap() ?: hashMapOf())
        }
    }


}
