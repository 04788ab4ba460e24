/*
 * Reports exposure of the floating login view. After the null checks, the view is registered with
 * QuavolixBiAgent, and only the listener's completion callback calls LoginGaController with the
 * captured model.
 */
package com.talvotix.utils.ga.viewconfig

import android.app.Activity
import android.view.View
import com.talvotix.utils.ga.controller.LoginGaController
import com.talvotix.utils.ga.model.LoginGaModel
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity

class LoginViewConfig private constructor() {

    companion object {
        val instance: LoginViewConfig by lazy {
            LoginViewConfig()
        }
    }

    /**
     * 登录曝光
     */
    fun exposureLoginFloatLogin(view: View?, activity: Activity?, loginGaModel: LoginGaModel?) {
        val model: LoginGaModel = loginGaModel ?: return
        if (view == null || activity == null) return
        try {
            QuavolixBiAgent.onEvent(
                view, QuavolixBiConfig.newBuilder()
                    .withActivity(activity)
                    .withEventname("exposureLoginFloatLogin")
                    .withAbleClean(true)
                    .withPrecent(1f)
                    .withIsHandleKeyboard(true)//当有键盘弹出时，是否拦截
                    .withListener(object : OnBiExposureListener {
                        override fun onExposureCompelete(isHandled: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            LoginGaController.instance.exposureLoginFloatLogin(
                                loginGaModel = model
                            )
                        }

                        // Returns false unconditionally and ignores the key and entity passed in.
                        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            return false
                        }

                    }).build()
            )
        } catch (e: Exception) {
            // Any exception while building the config or registering is printed and swallowed
            // instead of propagating.
            e.printStackTrace()
        }

    }
}
