/*
 * Tags ad analytics models with an event name and action code and forwards them to
 * LingganGaController. Each report method returns early on a null model, overwrites the event and
 * action fields on the caller's model, and then calls postGa2. postGa2 posts the model and, in its
 * callback, posts the map of the callback's argument through a second call. The controller is a
 * lazily created singleton with no state of its own, and generateTraceId supplies the random UUID
 * strings that FhAdSplashGoToMainListener uses as its default requestToken.
 */
package com.quasalia.fhad.ga

import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.controller.LingganGaController
import com.talvotix.utils.ga.model.GaModel
import java.util.UUID

/**
 * 广告GA上报控制器
 * 集中管理所有广告相关的GA上报逻辑
 */
class FhAdGaController private constructor() {

    // 广告相关常量
    companion object {
        // 广告事件名称
        const val EVENT_AD = "ad"
        const val EVENT_LOAD_WAKE_BEYOND = "ad_load_wake_beyond"
        const val EVENT_LOAD_CLIPBOARD = "ad_load_clipboard"
        
        // 广告行为类型
        const val ACTION_LOAD = 1
        const val ACTION_REQUEST = 2
        const val ACTION_FILL = 4
        const val ACTION_SKIP = 5
        const val ACTION_CLOSE = 7
        const val ACTION_NONE = 0
        
        // 状态常量
        const val ACTION_SHOW = 1
        const val STATE_NONE = 0
        const val STATE_ACTIVE = 1

        // 单例实例
        val instance by lazy { FhAdGaController() }
        fun getInstanceLazy(): FhAdGaController = instance
    }

    /**
     * 上报广告请求事件
     * @param model 请求参数
     */
    fun reportRequest(model: FhAdGaModel?) {
        model?:return
        // Changes the caller's own model, so a model reused for several reports keeps only the
        // last event and action written to it.
        model.event = EVENT_AD
        model.action = ACTION_REQUEST
        postGa2(model)
    }

    /**
     * 上报广告曝光事件
     * @param model 曝光参数
     */
    fun reportExposure(model: FhAdGaModel?) {
        model?:return
        model.event = EVENT_AD
        model.action = GaConstants.ACTION_EXPOSURE
        postGa2(model)
    }

    /**
     * 上报广告展示事件
     * @param model 展示参数
     */
    fun reportShow(model: FhAdGaModel?) {
        model ?: return
        model.event = EVENT_AD
        model.action = ACTION_SKIP
        postGa2(model)
    }

    /**
     * 上报广告点击跳转事件
     * @param model 上报参数
     */
    fun reportClickJump(model: FhAdGaModel?){
        model ?: return
        model.event = EVENT_AD
        model.action = GaConstants.ACTION_CLICK_JUMP
        postGa2(model)
    }

    /**
     * 上报广告关闭事件
     * @param model 上报参数
     */
    fun reportClose(model: FhAdGaModel?){
        model ?: return
        model.event = EVENT_AD
        model.action = ACTION_CLOSE
        postGa2(model)
    }

    /**
     * 上报剪贴板转链曝光
     */
    fun reportClipboardExposure(model: FhAdGaModel?){
        model ?: return
        // Uses the same exposure action as reportExposure but a separate event name, so clipboard
        // exposures are counted apart from ordinary ad exposures.
        model.event = EVENT_LOAD_CLIPBOARD
        model.action = GaConstants.ACTION_EXPOSURE
        postGa2(model)
    }

    /**
     * 上报唤醒曝光
     */
    fun reportWakeBeyondExposure(model: FhAdGaModel?){
        model ?: return
        model.event = EVENT_LOAD_WAKE_BEYOND
        model.action = GaConstants.ACTION_EXPOSURE
        postGa2(model)
    }

    /*
    上报ga的统一方法
     */
    private fun postGa2(model: GaModel) {
        LingganGaController.instance.postGa(model){
            // When the callback receives null, an empty map is still posted instead of the second
            // post being skipped.
            LingganGaController.instance.postBiMyyzjBgdj(it?.toMap() ?: HashMap())
        }
    }

    /**
     * 生成trace_id
     */
    fun generateTraceId(): String {
        // A new random version-4 UUID in its 36-character hyphenated text form on every call.
        return UUID.randomUUID().toString()
    }

}
