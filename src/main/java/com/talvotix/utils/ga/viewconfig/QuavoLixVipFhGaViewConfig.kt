/*
 * Reports exposure of VIP feed items and dynamic entry views through one lazily created instance.
 * Each method checks its inputs and registers the view with QuavolixBiAgent under an event name
 * built from model fields. The QuavoLixVipFhGaController call is deferred to the listener's
 * completion callback. The feed method accepts any GaModel and filters it by type, while the entry
 * method already takes the VIP model type.
 */
package com.talvotix.utils.ga.viewconfig

import android.app.Activity
import android.view.View
import com.talvotix.utils.ga.controller.QuavoLixVipFhGaController
import com.talvotix.utils.ga.model.GaModel
import com.talvotix.utils.ga.model.QuavoLixVipGaModel
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity

class QuavoLixVipFhGaViewConfig private constructor() {

    companion object {
        val instance: QuavoLixVipFhGaViewConfig by lazy {
            QuavoLixVipFhGaViewConfig()
        }
    }

    fun exposureBiFeedsView(view: View?, activity: Activity?, gaModel: GaModel?) {
        try {
            // Safe cast: a GaModel of any other subtype yields null, and the method then returns
            // silently, just as it does for a null argument.
            val model: QuavoLixVipGaModel? = gaModel as? QuavoLixVipGaModel
            if (view == null || activity == null || model == null) return

            QuavolixBiAgent.onEvent(
                view, QuavolixBiConfig.newBuilder()
                    .withActivity(activity)
                    .withEventname("exposureBiFeedsView" + model.resources_id + "_" + model.material_id + "_" + model.floor + "_" + model.index)
                    .withAbleClean(true)
                    .withPrecent(1f)
                    .withIsHandleKeyboard(true)//当有键盘弹出时，是否拦截
                    .withListener(object : OnBiExposureListener {
                        override fun onExposureCompelete(isHandled: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            //打点
                            QuavoLixVipFhGaController.instance.exposureBiFeedsView(
                                gaModel = model
                            )

                        }

                        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            return false
                        }

                    }).build()
            )
        } catch (e: Exception) {
            // Printed and swallowed, so the caller never sees a failure from the checks, the
            // config or the registration.
            e.printStackTrace()
        }

    }

    /**
     * 动态入口
     */
    fun exposureDyRk(view: View?, activity: Activity?, gaModel: QuavoLixVipGaModel?) {
        // The parameter is already QuavoLixVipGaModel, so no cast is needed.
        val model: QuavoLixVipGaModel = gaModel ?: return
        // Here the null checks run before the try, unlike in exposureBiFeedsView.
        if (view == null || activity == null) return

        try {
            QuavolixBiAgent.onEvent(
                view, QuavolixBiConfig.newBuilder()
                    .withActivity(activity)
                    .withEventname("exposureDyRk" + model.public_type + "_" + model.pageName)
                    .withAbleClean(true)
                    .withPrecent(1f)
                    .withIsHandleKeyboard(true)//当有键盘弹出时，是否拦截
                    .withListener(object : OnBiExposureListener {
                        // Passes the captured model positionally, as the controller's first
                        // argument.
                        override fun onExposureCompelete(isHandled: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            //打点
                            QuavoLixVipFhGaController.instance.exposureDyRk(
                                model
                            )
                        }

                        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            return false
                        }

                    }).build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
