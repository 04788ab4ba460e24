/*
 * Reports exposure of coupon and banner views on the goods detail screen through one lazily
 * created instance. Each method returns early when the model, view or activity is null. Otherwise
 * it registers the view with QuavolixBiAgent, using an event name built from the goods and a
 * listener. The GoodsDetailGaController call is made only later, from that listener's completion
 * callback, with the model captured at registration.
 */
package com.talvotix.utils.ga.viewconfig

import android.app.Activity
import android.view.View
import com.talvotix.utils.ga.controller.GoodsDetailGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity

class GoodsDetailViewConfig private constructor() {

    companion object {
        /**
         * by lazy uses Kotlin's default synchronized mode, so concurrent first accesses still
         * create only one instance.
         */
        val instance: GoodsDetailViewConfig by lazy {
            GoodsDetailViewConfig()
        }
    }

    /**
     * 领券曝光
     */
    fun exposureCoupon(view: View?, activity: Activity?, homeGaModel: HomeGaModel?) {
        // A null model, view or activity ends the call before anything is registered, so no
        // exposure is tracked for it.
        val model: HomeGaModel = homeGaModel ?: return
        if (view == null || activity == null) return

        try {
            QuavolixBiAgent.onEvent(
                view, QuavolixBiConfig.newBuilder()
                    .withActivity(activity)
                    .withEventname("exposureCoupon—" + model.goods_id)
                    .withAbleClean(true)
                    .withPrecent(1f)
                    .withIsHandleKeyboard(true)//当有键盘弹出时，是否拦截
                    .withListener(object : OnBiExposureListener {
                        // Runs after registration has returned, and uses the captured non-null
                        // model rather than the nullable parameter.
                        override fun onExposureCompelete(isHandled: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            GoodsDetailGaController.instance.exposureCoupon(
                                homeGaModel = model
                            )
                        }

                        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            return false
                        }

                    }).build()
            )
        } catch (e: Exception) {
            // Exceptions from building the config or registering are printed and swallowed, so a
            // failure here never reaches the caller.
            e.printStackTrace()
        }

    }

    /**
     * 横幅曝光
     */
    fun exposureHengfu(view: View?, activity: Activity?, homeGaModel: HomeGaModel?) {
        val model: HomeGaModel = homeGaModel ?: return
        if (view == null || activity == null) return

        try {
            QuavolixBiAgent.onEvent(
                view, QuavolixBiConfig.newBuilder()
                    .withActivity(activity)
                    .withEventname("exposureHengfu—" + model.goods_id + model.exposureKey)
                    .withAbleClean(true)
                    .withPrecent(1f)
                    .withIsHandleKeyboard(true)//当有键盘弹出时，是否拦截
                    .withListener(object : OnBiExposureListener {
                        override fun onExposureCompelete(isHandled: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            GoodsDetailGaController.instance.exposureHengfu(
                                gaModel = model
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
