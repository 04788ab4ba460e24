/*
 * Singleton facade that sends splash-ad calls to one CsjAdController and ad-manager calls to
 * TTAdManagerHolder. startLoad replaces the held controller. As a result, isReady, getAdCodeId,
 * setMuted, showAd and whenReady act on the most recent load. Before any load, or after releaseAd
 * drops the controller, they do nothing, return null or report false.
 */
package com.quasalia.fhad.third

import com.bytedance.sdk.openadsdk.TTAdManager
import com.quasalia.fhad.listener.param.InitParam
import com.quasalia.fhad.listener.param.LoadSplashParam
import com.quasalia.fhad.listener.param.ShowSplashParam
import com.quasalia.fhad.third.csj.CsjAdController
import com.quasalia.fhad.third.csj.TTAdManagerHolder

class FhThirdAdController private constructor() {
    /**
     * Controller of the latest load. It is null until startLoad runs, and again after releaseAd is
     * given its code id.
     */
    private var csjController: CsjAdController? = null

    companion object {
        val instance: FhThirdAdController by lazy { FhThirdAdController() }
    }

    /**
     * 获取ttAdManager
     * @return TTAdManager?
     */
    fun getTTAdManager(): TTAdManager? {
        return TTAdManagerHolder.instance.ttAdManager
    }

    /**
     * 返回当前的codeId，可以做为本次广告的唯一标记过滤
     * @return String?
     */
    fun getAdCodeId(): String? {
        return csjController?.getAdCodeId()
    }

    /**
     * 广告展示监听
     * @param param ShowSplashParam?
     */
    fun setEventListener(param: ShowSplashParam?) {
        csjController?.setEventListener(param)
    }

    /**
     * ad管理相关逻辑初始化
     */
    fun setAdManagerCallback(param: InitParam?) {
        TTAdManagerHolder.instance.setCallback(param)
    }

    /**
     * 是否缓存
     * @return Boolean
     */
    fun isReady(): Boolean {
        // A missing controller counts as not ready.
        return csjController?.isReady()?:false
    }

    /**
     * 开始加载ad
     * @param param LoadSplashParam?
     */
    fun startLoad(param: LoadSplashParam?) {
        // Each load creates a new controller and drops the reference to the previous one.
        csjController = CsjAdController(param)
        csjController?.startLoad()
    }

    /**
     * 释放ad相关资源
     */
    fun releaseAd(codeId: String?) {
        // The controller is released only when the id is non-empty and equals the current
        // controller's id. A stale id from an earlier load leaves the newer controller in place.
        if (codeId?.isNotEmpty() == true && codeId == csjController?.getAdCodeId()) {
            csjController = null
        }
    }

    /**
     * 设置静音
     */
    fun setMuted(isMuted: Boolean) {
        csjController?.setMuted(isMuted)
    }

    /**
     * 在指定容器显示
     * @param param ShowSplashParam?
     */
    fun showAd(param: ShowSplashParam?): String? {
        csjController?.showAd(param)
        // Returns the shown ad's code id, or null when nothing was loaded.
        return getAdCodeId()
    }

    /**
     * 判断当前是否加载完成
     * @param function 加载完成时以当前codeId回调
     */
    fun whenReady(function: (String?) -> Unit) {
        if (csjController?.isLoaded() == true) {
            function(csjController?.getAdCodeId())
        }
    }
}
