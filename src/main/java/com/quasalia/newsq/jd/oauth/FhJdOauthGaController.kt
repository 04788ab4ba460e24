/*
 * Posts analytics events for the authorization flow through one shared instance. Each public
 * method returns on a null model and otherwise sets the model's action (exposure or click jump),
 * an event name constant and the current page name. It then passes the model to postGa, which
 * sends it through LingganGaController and posts the resulting map. trackExposure registers a view
 * with QuavolixBiAgent, and the sssq exposure is posted only from that agent's completion
 * callback. Exceptions are printed, not rethrown.
 */
package com.quasalia.newsq.jd.oauth

import android.app.Activity
import android.view.View
import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.controller.LingganGaController
import com.talvotix.utils.ga.model.GaModel
import com.talvotix.utils.ga.model.QuavoLixVipGaModel
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity

/**
 * @Des 埋点
 */
class FhJdOauthGaController {

    companion object {

        /**
         * Event name shared by the view-exposure path and postSssqClick.
         */
        const val sssqEvent = "jd_sssq"

        /**
         * Created on first access; Kotlin's default lazy is synchronized, so all callers share one
         * instance.
         */
        val instance by lazy {
            FhJdOauthGaController()
        }

        /**
         * Event name used for the dialog's exposure and button click.
         */
        const val sqtcEvent = "jd_sqtc"

    }

    /**
     * Called only from trackExposure's completion callback. Like the public methods, it mutates
     * the passed model in place.
     */
    private fun postExposureEvent(gaModel: QuavoLixVipGaModel?) {
        if (gaModel == null) {
            return
        }
        try {
            gaModel.action = GaConstants.ACTION_EXPOSURE
            gaModel.event = sssqEvent
            val pageName = getPageName()
            gaModel.pageName = pageName
            postGa(gaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getPageName(): String? {
        return LingganGaController.instance.getPageName()
    }

    /**
     * When the postGa callback receives a null model, an empty HashMap is passed to postEvent
     * instead.
     */
    private fun postGa(gaModel: GaModel) {
        LingganGaController.instance.postGa(gaModel) { newGaModel ->
            val map = newGaModel?.let {
                it.toMap()
            }
            LingganGaController.instance.postEvent(map ?: hashMapOf())
        }
    }

    /**
     * Reusing one model across calls overwrites its action and event, since each method sets them
     * in place.
     */
    fun postSqtcClick(gaModel: QuavoLixVipGaModel?) {
        if (gaModel == null) {
            return
        }
        try {
            gaModel.action = GaConstants.ACTION_CLICK_JUMP
            gaModel.event = sqtcEvent
            val pageName = getPageName()
            gaModel.pageName = pageName
            postGa(gaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same steps as postSqtcClick, tagged with sssqEvent instead.
     */
    fun postSssqClick(gaModel: QuavoLixVipGaModel?) {
        if (gaModel == null) {
            return
        }
        try {
            gaModel.action = GaConstants.ACTION_CLICK_JUMP
            gaModel.event = sssqEvent
            val pageName = getPageName()
            gaModel.pageName = pageName
            postGa(gaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Exposure counterpart of postSqtcClick, posted by the dialog from show() and showWithParams.
     */
    fun postSqtcExposure(gaModel: QuavoLixVipGaModel?) {
        if (gaModel == null) {
            return
        }
        try {
            gaModel.action = GaConstants.ACTION_EXPOSURE
            gaModel.event = sqtcEvent
            val pageName = getPageName()
            gaModel.pageName = pageName
            postGa(gaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any null argument skips registration. The event name joins a fixed prefix with exposureKey
     * and public_type; for example, key "a" and type "1" give "exposureEventJdSssqa1", so
     * different key and type pairs register under different names.
     */
    fun trackExposure(view: View?, activity: Activity?, gaModel: QuavoLixVipGaModel?) {
        if (view == null || activity == null || gaModel == null) {
            return
        }
        try {
            QuavolixBiAgent.onEvent(
                view,
                QuavolixBiConfig.newBuilder()
                    .withActivity(activity)
                    .withEventname("exposureEventJdSssq${gaModel.exposureKey}${gaModel.public_type}")
                    .withAbleClean(true)
                    .withPrecent(1.0f)
                    .withIsHandleKeyboard(true)
                    .withListener(object : OnBiExposureListener {
                        override fun onExposureCompelete(
                            completed: Boolean,
                            eventName: String,
                            quavolixBiEntity: QuavolixBiEntity
                        ) {
                            // The completed flag is not read here; each callback posts the
                            // exposure.
                            postExposureEvent(gaModel)
                        }

                        override fun onInterpectExposure(
                            eventName: String,
                            quavolixBiEntity: QuavolixBiEntity
                        ): Boolean {
                            return false
                        }

                    }).build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
