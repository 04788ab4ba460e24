/*
 * Wraps the go-to-main runnable so it is run only once. Only the first call to runOnce runs
 * gotoMain and cancels FhAdHandlerUtils' pending dismiss, and later calls do nothing. Each
 * instance gets a fresh trace id as its default requestToken.
 */
package com.quasalia.fhad.listener

import com.quasalia.fhad.ga.FhAdGaController
import com.quasalia.fhad.utils.FhAdHandlerUtils

/**
 * 开屏广告跳转主页面监听器
 * @param isHotSplash 是否是热启动开屏
 */
data class FhAdSplashGoToMainListener(
    val gotoMain: Runnable? = null,//跳转主页面的runnable
    val requestToken: String = FhAdGaController.instance.generateTraceId(),
    val isHotSplash: Boolean = false
){
    var executed = false
    fun runOnce() {
        if (!executed) {
            gotoMain?.run()
            FhAdHandlerUtils.instance.cancelPendingDismiss()
        }
        executed = true
    }
}
