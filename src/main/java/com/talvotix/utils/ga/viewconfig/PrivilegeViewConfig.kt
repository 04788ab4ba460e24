/*
 * Registers view-exposure tracking with QuavolixBiAgent for privilege-screen views and passes each
 * completed exposure to PrivilegeGaController. Each method checks its three arguments and builds a
 * QuavolixBiConfig whose event name is a fixed prefix plus model fields. It then attaches a
 * listener whose completion callback gives the same HomeGaModel to the matching controller method.
 */
package com.talvotix.utils.ga.viewconfig

import android.app.Activity
import android.view.View
import com.talvotix.utils.ga.controller.PrivilegeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity

/**
 * Holds no state of its own; everything comes from the arguments and QuavolixBiAgent, so one shared
 * instance is enough.
 */
class PrivilegeViewConfig private constructor() {

    companion object {

        val instance: PrivilegeViewConfig by lazy {
            PrivilegeViewConfig()
        }
    }

    /**
     * 曝光卡券
     */
    fun exposurePrivilegeCard(view: View?, activity: Activity?, gaModel: HomeGaModel?) {
        // Any null argument returns before anything is registered, so nothing is tracked and the
        // controller is not called for that view.
        if (view == null || activity == null || gaModel == null)
            return
        try {
            // The name joins the prefix, the activity's simple class name and gaModel.type, so an
            // activity class MainActivity with type 2 gives exposurePrivilegeCardMainActivity2,
            // and one card type on two activities gets two names.
            QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposurePrivilegeCard" + activity.javaClass.simpleName + gaModel.type)
                    // 是否在消失后，清除缓存
                    .withAbleClean(true)
                    // 曝光的view的面积范围区间（0.0~1.0）（有需要可以修改值，值越大，条件越苛刻）
                    .withPrecent(1f)
                    .withIsHandleKeyboard(true).withListener(object : OnBiExposureListener {

                        override fun onExposureCompelete(iswrong: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            // The iswrong flag and the string argument are not checked, so every
                            // completed exposure is forwarded.
                            PrivilegeGaController.instance.exposurePrivilege(gaModel)
                        }

                        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            // 这个方法执行在onExposureCompelete之前，可以拦截掉本次曝光的上报
                            return false
                        }
                    }).build())
        } catch (e: Exception) {
            // Failures while building or registering the config are printed and swallowed, so only
            // this report is lost.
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
            // The activity is not part of this name, and the Privilege prefix keeps it apart from
            // ShoppingCartViewConfig's guide-icon event for the same navigation_name.
            QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposurePrivilegeShoppingCartGuideIcon" + gaModel.navigation_name)
                    // 是否在消失后，清除缓存
                    .withAbleClean(true)
                    // 曝光的view的面积范围区间（0.0~1.0）（有需要可以修改值，值越大，条件越苛刻）
                    .withPrecent(1f)
                    .withIsHandleKeyboard(true).withListener(object : OnBiExposureListener {

                        override fun onExposureCompelete(iswrong: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            PrivilegeGaController.instance.exposureShoppingCartGuideIcon(gaModel)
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
