/*
 * Registers exposure tracking with QuavolixBiAgent for two shopping-cart views and reports each
 * completed exposure through ShoppingCartGaController. Both methods follow one flow: return on any
 * null argument, build a config whose event name is a fixed prefix plus gaModel.navigation_name,
 * and register a listener. That listener hands the captured HomeGaModel to the controller method
 * of the same name.
 */
package com.talvotix.utils.ga.viewconfig

import android.app.Activity
import android.view.View
import com.talvotix.utils.ga.controller.ShoppingCartGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity

class ShoppingCartViewConfig private constructor() {

    companion object {

        /**
         * Kotlin's lazy is synchronized by default, so the first access from any thread creates
         * the one instance and later accesses reuse it.
         */
        val instance: ShoppingCartViewConfig by lazy {
            ShoppingCartViewConfig()
        }
    }

    /**
     * 曝光购物车陈馆库引导条
     */
    fun exposureLinkIntroduction(view: View?, activity: Activity?, gaModel: HomeGaModel?) {
        if (view == null || activity == null || gaModel == null)
            return
        try {
            // A navigation_name of home gives exposureLinkIntroductionhome, and because the
            // activity is not in the name, the same navigation_name on different activities yields
            // the same event name.
            QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureLinkIntroduction" + gaModel.navigation_name)
                    // 是否在消失后，清除缓存
                    .withAbleClean(true)
                    // 曝光的view的面积范围区间（0.0~1.0）（有需要可以修改值，值越大，条件越苛刻）
                    .withPrecent(1f)
                    .withIsHandleKeyboard(true).withListener(object : OnBiExposureListener {

                        override fun onExposureCompelete(iswrong: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            ShoppingCartGaController.instance.exposureLinkIntroduction(gaModel)
                        }

                        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            // 这个方法执行在onExposureCompelete之前，可以拦截掉本次曝光的上报
                            return false
                        }
                    }).build())
        } catch (e: Exception) {
            // Exceptions from building or registering are printed and swallowed, so the caller
            // never sees them and only this exposure report is lost.
            e.printStackTrace()
        }
    }

    /**
     * 曝光购物车陈馆库
     */
    fun exposureShoppingCartGuideIcon(view: View?, activity: Activity?, gaModel: HomeGaModel?) {
        if (view == null || activity == null || gaModel == null)
            return
        try {
            // This prefix differs from the one PrivilegeViewConfig uses for its guide icon, so the
            // two build distinct names for the same navigation_name.
            QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureShoppingCartGuideIcon" + gaModel.navigation_name)
                    // 是否在消失后，清除缓存
                    .withAbleClean(true)
                    // 曝光的view的面积范围区间（0.0~1.0）（有需要可以修改值，值越大，条件越苛刻）
                    .withPrecent(1f)
                    .withIsHandleKeyboard(true).withListener(object : OnBiExposureListener {

                        override fun onExposureCompelete(iswrong: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            ShoppingCartGaController.instance.exposureShoppingCartGuideIcon(gaModel)
                        }

                        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            // 这个方法执行在onExposureCompelete之前，可以拦截掉本次曝光的上报
                            return false
                        }
                    }).build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
