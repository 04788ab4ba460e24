/*
 * Reports in-app message analytics through a lazily created singleton. click stamps a click-jump
 * action and posts right away. exposureLevel1 registers the view with QuavolixBiAgent, and the
 * listener's completion callback later posts an exposure for the same model. Both paths mutate the
 * model in place and go through postGa to LingganGaController's postBiMessage. Exceptions are
 * caught and printed.
 */
package com.talvotix.utils.ga.controller

import android.app.Activity
import android.view.View

import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.model.GaModel
import com.talvotix.utils.ga.model.InAppMessageGaModel
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity

class InAppMessageGaController private constructor() {
    companion object {
        val instance: InAppMessageGaController by lazy { InAppMessageGaController() }
    }


    fun click(homeGaModel: InAppMessageGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_CLICK_JUMP
            postGa(homeGaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Private, so it only runs from the exposure listener that exposureLevel1 registers.
     */
    private fun exposure(homeGaModel: InAppMessageGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            postGa(homeGaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun exposureLevel1(view: View?, activity: Activity?, gaModel: InAppMessageGaModel?) {
        // If any argument is missing, it returns without registering anything, so no exposure is
        // ever posted.
        if (null == view || null == activity || null == gaModel) {
            return
        }
        try {
            // The event name joins the activity's simple class name with the model's exposureKey,
            // so the same key in two activities gives different event names.
            QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder()
                    .withActivity(activity)
                    .withEventname("bi_message_exposureLevel1${activity.javaClass.simpleName}" + gaModel.exposureKey)
                    .withAbleClean(true)
                    .withPrecent(1.0f)
                    .withIsHandleKeyboard(true)
                    .withListener(object : OnBiExposureListener {
                        override fun onExposureCompelete(success: Boolean, key: String, quavolixBiEntity: QuavolixBiEntity) {
                            // Posts whatever the success flag is.
                            exposure(gaModel)
                        }

                        override fun onInterpectExposure(key: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            return false
                        }

                    }).build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Same hand-off as in the other controllers, but the map goes to postBiMessage, and a null
     * model becomes an empty HashMap.
     */
    private fun postGa(params: GaModel?) {
        LingganGaController.instance.postGa(params) {
            LingganGaController.instance.postBiMessage(it?.toMap() ?: HashMap())
        }
    }
}
