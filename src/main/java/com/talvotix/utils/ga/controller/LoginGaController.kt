/*
 * Records login-related click and exposure analytics. Each public method takes an optional
 * LoginGaModel, falling back to a new one, then sets its action and event, posts it and logs it.
 * Posting goes through LingganGaController.postGa, so a model with isPost false is skipped.
 * Otherwise it goes to postBiMyyzjBgdj, which adds the public parameters and sends under the myyzj
 * path.
 */
package com.talvotix.utils.ga.controller

import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.model.GaModel
import com.talvotix.utils.ga.model.LoginGaModel
import com.oblatia.sdk.core.LogUtils

class LoginGaController {
    companion object {
        /**一键登录*/
        @JvmField
        val EVENT_ONE_KEY_LOGIN = "yj_login"
        @JvmField
        val EVENT_MR_LOGIN = "mr_login"
        @JvmField
        val EVENT_PT_LOGIN = "pt_login"

        @JvmField
        val EVENT_LOGINFLOAT = "loginfloat"

        /**微信*/
        @JvmField
        val TYPE_WECHAT = "微信"
        /**淘宝*/
        @JvmField
        val TYPE_TAOBAO = "淘宝"
        /**手机*/
        @JvmField
        val TYPE_PHONE = "手机"
        /**其它*/
        @JvmField
        val TYPE_OTHER = "其它"

        /**
         * Shared lazily created instance; the constructor is still public, so other instances can
         * also be made.
         */
        val instance: LoginGaController by lazy { LoginGaController() }
    }

    private val TAG: String = "LoginGaController"


    private fun postGa(params: GaModel) {
        // If toMap returns null an empty map is sent instead, which still gets the public
        // parameters added.
        LingganGaController.instance.postGa(params) {
            LingganGaController.instance.postBiMyyzjBgdj(it?.toMap() ?: HashMap())
        }
    }

    /**
     * 点击登录浮层中的登录按钮
     * event => loginfloat
     */
    fun clickLoginFloatLogin(loginGaModel: LoginGaModel?) {
        try {
            (loginGaModel ?: LoginGaModel()).apply {
                action = GaConstants.ACTION_CLICK_JUMP
                event = EVENT_LOGINFLOAT
                postGa(this)
                // Logging runs after postGa returns, even when isPost false skipped the send.
                LogUtils.m(TAG, "clickLoginFloatLogin：${this}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点击登录
     * event => mr_login
     */
    fun clickMrLogin(loginGaModel: LoginGaModel?) {
        // Same flow as clickLoginFloatLogin with the mr_login event; any exception from building
        // or posting is caught and printed.
        try {
            (loginGaModel ?: LoginGaModel()).apply {
                action = GaConstants.ACTION_CLICK_JUMP
                event = EVENT_MR_LOGIN
                postGa(this)
                LogUtils.m(TAG, "clickMrLogin：${this}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点击登录
     * event => pt_login
     */
    fun clickPtLogin(loginGaModel: LoginGaModel?) {
        try {
            (loginGaModel ?: LoginGaModel()).apply {
                action = GaConstants.ACTION_CLICK_JUMP
                event = EVENT_PT_LOGIN
                postGa(this)
                LogUtils.m(TAG, "clickPtLogin：${this}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点击一键登录
     * event => yj_login
     */
    fun clickYjLogin(loginGaModel: LoginGaModel?) {
        try {
            (loginGaModel ?: LoginGaModel()).apply {
                action = GaConstants.ACTION_CLICK_JUMP
                event = EVENT_ONE_KEY_LOGIN
                postGa(this)
                LogUtils.m(TAG, "clickYjLogin：${this}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 登录浮层曝光
     * event => loginfloat
     */
    fun exposureLoginFloatLogin(loginGaModel: LoginGaModel?) {
        try {
            (loginGaModel ?: LoginGaModel()).apply {
                // Differs from clickLoginFloatLogin only in the action constant, so both share the
                // loginfloat event.
                action = GaConstants.ACTION_EXPOSURE
                event = EVENT_LOGINFLOAT
                postGa(this)
                LogUtils.m(TAG, "exposureLoginFloatLogin：${this}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
