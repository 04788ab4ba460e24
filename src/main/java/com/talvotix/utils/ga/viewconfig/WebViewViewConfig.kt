/*
 * Registers exposure tracking with QuavolixBiAgent for one web-view bar and reports the completed
 * exposure through WebViewGaController. It follows the same guard, build and listener steps as the
 * other view configs. Unlike them, it keys the event name on gaModel.exposureKey instead of
 * navigation_name.
 */
package com.talvotix.utils.ga.viewconfig

import android.app.Activity
import android.view.View
import com.talvotix.utils.ga.controller.WebViewGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity

class WebViewViewConfig private constructor() {

    companion object {

        val instance: WebViewViewConfig by lazy {
            WebViewViewConfig()
        }
    }

    /**
     * 曝光FDS拦截黄牌槽
     */
    fun exposureFdsbar(view: View?, activity: Activity?, gaModel: HomeGaModel?) {
        if (view == null || activity == null || gaModel == null)
            return
        try {
            // An exposureKey of abc gives exposureFdsbarabc, so each distinct key gets its own
            // event name.
            QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureFdsbar" + gaModel.exposureKey)
                    // 是否在消失后，清除缓存
                    .withAbleClean(true)
                    // 曝光的view的面积范围区间（0.0~1.0）（有需要可以修改值，值越大，条件越苛刻）
                    .withPrecent(1f)
                    .withIsHandleKeyboard(true).withListener(object : OnBiExposureListener {

                        override fun onExposureCompelete(iswrong: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            // The lambda holds a reference to gaModel, so the controller sees any
                            // changes made to that object after registration.
                            WebViewGaController.instance.exposureFdsbar(gaModel)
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
