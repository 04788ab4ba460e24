/*
 * Reports Taobao login analytics events: login requested, login succeeded, authorization
 * cancelled, and authorization failed. Each post method stamps the click-jump action and its event
 * name onto a BaichuanGaModel, sends it through postGa, and logs it under HomeGaController's tag.
 * postTbToLoginCancelOrError builds the model from a result code and message, then picks the
 * cancel or failure path.
 */
package com.talvotix.utils.ga.controller

import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.model.BaichuanGaModel
import com.talvotix.utils.ga.model.GaModel
import com.oblatia.framework.common.AppPackages
import com.oblatia.sdk.core.LogUtils

class ErrorUtilsGaController private constructor() {

    companion object {
        /**
         * Lazily created under a lock; every caller, including postTbToLoginCancelOrError, uses
         * this one instance.
         */
        val instance: ErrorUtilsGaController by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ErrorUtilsGaController()
        }
        const val EVENT_TB_DYSQ = "tb_dysq"
        const val EVENT_TB_SQCG = "tb_sqcg"
        const val EVENT_TB_SQSB_QXSQ = "tb_sqsb_qxsq"
        const val EVENT_TB_SQSB_FQXSQ = "tb_sqsb_fqxsq"
    }

    private fun postGa(params: GaModel?) {
        // Events are sent only when AppPackages.isSheep() is true; the callers' log lines still
        // run otherwise.
        if (AppPackages.isSheep()) {
            LingganGaController.instance.postGa(params) {
                // A null callback argument is replaced by an empty map, so postBiMyyzjBgdj is
                // still called.
                LingganGaController.instance.postBiMyyzjBgdj(it?.toMap() ?: hashMapOf())
            }
        }
    }

    /**
     * tb_sqsb_qxsq : 淘宝 -- 授权失败 ： 取消授权
     */
    private fun postTbToLoginCancel(model: BaichuanGaModel?) {
        try {
            // A null model gets no fields set, yet null is still handed to postGa and logged.
            model?.action = GaConstants.ACTION_CLICK_JUMP
            model?.event = EVENT_TB_SQSB_QXSQ
            postGa(model)
            LogUtils.m(HomeGaController.TAG, "postTbToLoginCancel：$model")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * tb_sqsb_fqxsq : 淘宝 -- 授权失败 ： 非取消授权
     */
    private fun postTbToLoginError(model: BaichuanGaModel?) {
        try {
            model?.action = GaConstants.ACTION_CLICK_JUMP
            model?.event = EVENT_TB_SQSB_FQXSQ
            postGa(model)
            LogUtils.m(HomeGaController.TAG, "postTbToLoginError：$model")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * tb_sqcg : 淘宝 -- “淘宝登录” ： 登录成功
     */
    fun postTbLoginSuccess(model: BaichuanGaModel?) {
        try {
            model?.action = GaConstants.ACTION_CLICK_JUMP
            model?.event = EVENT_TB_SQCG
            postGa(model)
            LogUtils.m(HomeGaController.TAG, "postTbLoginSuccess：$model")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * tb_dysq : 淘宝 -- 请求登录
     */
    fun postTbToLogin(model: BaichuanGaModel?) {
        try {
            model?.action = GaConstants.ACTION_CLICK_JUMP
            model?.event = EVENT_TB_DYSQ
            postGa(model)
            LogUtils.m(HomeGaController.TAG, "postTbToLogin：$model")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * code=10003/10004
     */
    fun postTbToLoginCancelOrError(code: Int, msg: String?) {
        try {
            val model = BaichuanGaModel()
            // The code is stored as text; for example, 10003 becomes "10003".
            model.code = code.toString()
            model.msg = msg
            // Codes 10003 and 10004 are reported as cancellation (tb_sqsb_qxsq). Any other code,
            // such as 10005, is reported as tb_sqsb_fqxsq.
            if (code == 10003 || code == 10004) {
                instance.postTbToLoginCancel(model)
            } else {
                instance.postTbToLoginError(model)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
