/*
 * Sends VIP analytics events for a floating bar, a VIP dialog and a renew dialog through one
 * shared instance. Each public method stamps the caller's VipGaModel with an action (exposure or
 * click-jump) and an event name, turns it into a map and hands that map to LingganGaController
 * through postGaEvent, then logs the model. The model passed in is mutated, so the caller's object
 * keeps the last action and event set on it.
 */
package com.syrora.view.vip

import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.controller.LingganGaController
import com.syrora.view.vip.model.VipGaModel
import com.oblatia.sdk.core.LogUtils

class VipGaController private constructor() {

    companion object {
        @JvmField
        val TAG = "VipGaController"
        @JvmField
        val FLOAT_EVENT = "vipfloat"
        private val VIP_DIALOG_EVENT = "vipdialog"
        private val RENEW_DIALOG_EVENT = "renewdialog"

        /**
         * Values callers put in VipGaModel.type to mark which part of the float was clicked: the
         * button (1) or the close icon (2).
         */
        @JvmField
        val TYPE_BUTTON = 1

        @JvmField
        val TYPE_CLOSE = 2

        /**
         * Built on the first read of instance; Kotlin's default lazy mode is synchronized, so
         * concurrent first reads still create one controller.
         */
        private val instanceLazy: Lazy<VipGaController> = lazy { VipGaController() }

        val instance: VipGaController
            get() {
                return instanceLazy.value
            }

        /**
         * Let callers read the private dialog event names.
         */
        fun getRenewDialogEvent(): String {
            return RENEW_DIALOG_EVENT
        }

        fun getVipDialogEvent(): String {
            return VIP_DIALOG_EVENT
        }
    }


    fun exposeVipFloat(model: VipGaModel?) {
        try {
            model?.action = GaConstants.ACTION_EXPOSURE
            model?.event = FLOAT_EVENT
            // A null model skips both assignments above and an empty map is posted instead.
            postGaEvent(model?.toMap() ?: HashMap())
            LogUtils.m(TAG, "exposureVipfloat：$model")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clickVipFloat(model: VipGaModel?) {
        try {
            model?.action = GaConstants.ACTION_CLICK_JUMP
            model?.event = FLOAT_EVENT
            postGaEvent(model?.toMap() ?: HashMap())
            LogUtils.m(TAG, "clickVipfloat：$model")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun exposeVipDialog(model: VipGaModel?) {
        try {
            model?.action = GaConstants.ACTION_EXPOSURE
            model?.event = VIP_DIALOG_EVENT
            postGaEvent(model?.toMap() ?: HashMap())
            LogUtils.m(TAG, "exposureVipdialog：$model")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clickVipDialog(model: VipGaModel?) {
        try {
            model?.action = GaConstants.ACTION_CLICK_JUMP
            model?.event = VIP_DIALOG_EVENT
            postGaEvent(model?.toMap() ?: HashMap())
            LogUtils.m(TAG, "clickVipdialog：$model")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun exposeRenewDialog(model: VipGaModel?) {
        try {
            model?.action = GaConstants.ACTION_EXPOSURE
            model?.event = RENEW_DIALOG_EVENT
            postGaEvent(model?.toMap() ?: HashMap())
            LogUtils.m(TAG, "exposureRenewdialog：$model")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clickRenewDialog(model: VipGaModel?) {
        try {
            model?.action = GaConstants.ACTION_CLICK_JUMP
            model?.event = RENEW_DIALOG_EVENT
            postGaEvent(model?.toMap() ?: HashMap())
            LogUtils.m(TAG, "clickRenewdialog：$model")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Every map from the six event methods reaches LingganGaController through this call.
     */
    private fun postGaEvent(map: HashMap<String, Any>) {
        LingganGaController.instance.postBiMyyzjBgdj(map)
    }
}
