/*
 * Runs a splash ad flow: showSplashAd or preloadSplashAd calls requestSplashAd, which reads on a
 * background task whether ad init is allowed and the ad config, then on the finishing callback
 * stores the config and either passes the InitParam to FhThirdAdController.setAdManagerCallback or
 * sends the user on via runOnce. SplashInitCallback then gates on the ad switch and a request
 * throttle before starting the load, with nested listeners reporting each stage through
 * FhAdGaController. The singleton shares lastShowTime, lastRequestTime and config across these
 * callbacks, and toHotSplashActivity uses lastShowTime to space hot-start splashes.
 */
package com.quasalia.fhad.controller

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.quasalia.fhad.config.model.FhAdConfigModel
import com.quasalia.fhad.ga.FhAdGaController
import com.quasalia.fhad.ga.FhAdGaModel
import com.quasalia.fhad.listener.FhAdInitCallback
import com.quasalia.fhad.listener.FhAdSplashGoToMainListener
import com.quasalia.fhad.listener.FhLoadSplashAdListener
import com.quasalia.fhad.listener.FhSplashAdListener
import com.quasalia.fhad.listener.param.InitCallbackFailParam
import com.quasalia.fhad.listener.param.InitCallbackSuccessParam
import com.quasalia.fhad.listener.param.InitParam
import com.quasalia.fhad.listener.param.LoadSplashCallbackParam
import com.quasalia.fhad.listener.param.LoadSplashParam
import com.quasalia.fhad.listener.param.ShowSplashParam
import com.quasalia.fhad.protocol.IFhAdSummerMain
import com.quasalia.fhad.third.FhThirdAdController
import com.quasalia.fhad.utils.FhAdHandlerUtils
import com.quasalia.fhad.utils.FhAdSharePreEx
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.sdk.common.taskold.ThreadUtil

/**
 * 开屏广告
 */
class FhAdSplashController private constructor() {

    //上次展示开屏广告的时间
    private var lastShowTime = 0L

    //上次请求开屏广告的时间
    private var lastRequestTime = 0L

    //广告配置
    private var config : FhAdConfigModel? = null

    companion object {
        /**
         * Shared flag, set only via setIsSplashShowing; while true, showSplashAd goes straight to
         * gotoMain and toHotSplashActivity does nothing.
         */
        private var sSplashShowing = false
        /**
         * Kotlin lazy uses synchronized initialization by default, so every caller gets the same
         * controller and the same timing state.
         */
        val instance : FhAdSplashController by lazy { FhAdSplashController() }
        fun isSplashShowing(): Boolean {
            return sSplashShowing
        }
        fun setIsSplashShowing(value: Boolean) {
            sSplashShowing = value
        }
    }

    class SplashInitCallback(
        private val goToMainListener: FhAdSplashGoToMainListener?,
        private val controller: FhAdSplashController
    ) :
        FhAdInitCallback {

        class SplashLoadListener(
            private val controller: FhAdSplashController,
            private val goToMainListener: FhAdSplashGoToMainListener?
        ) : FhLoadSplashAdListener {
            override fun onSplashAdTimeout() {
            }

            override fun onSplashAdReady(param: LoadSplashCallbackParam?) {
                FhAdGaController.instance.reportShow(controller.createGaModelFromRequest(goToMainListener).apply { code = param?.code?.toString(); msg = param?.msg })
            }

            override fun onSplashAdCached(cached: Boolean) {
                // Opens the splash screen only for a cold start whose ad was cached; a hot start
                // never opens it from here. The show event below is reported either way.
                if(goToMainListener?.isHotSplash != true && cached) {
                    controller.openSplashActivity()
                }
                FhAdGaController.instance.reportShow(controller.createGaModelFromRequest(goToMainListener))
            }

            override fun onSplashAdLoad(param: LoadSplashCallbackParam?) {
                FhAdGaController.instance.reportShow(controller.createGaModelFromRequest(goToMainListener).apply { code = param?.code?.toString(); msg = param?.msg })
            }
        }

        class SplashInteractionListener(
            private val controller: FhAdSplashController,
            private val goToMainListener: FhAdSplashGoToMainListener?
        ) : FhSplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd?) {
                val currentTime = System.currentTimeMillis()
                // The time is kept both persistently and in lastShowTime; isHotStartIntervalPassed
                // reads only the in-memory copy.
                FhAdSharePreEx.instance.setLastShowSplashTime(currentTime)
                controller.lastShowTime = currentTime
                FhAdGaController.instance.reportExposure(controller.createGaModelFromRequest(goToMainListener))
            }

            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                // A closeType of 2 is reported as a close; any other value is reported as a click
                // jump with index "0", while a direct click uses index "1".
                if (closeType == 2) {
                    FhAdGaController.instance.reportClose(controller.createGaModelFromRequest(goToMainListener))
                } else {
                    FhAdGaController.instance.reportClickJump(controller.createGaModelFromRequest(goToMainListener).apply { index = "0" })
                }
            }

            override fun onSplashAdClick(ad: CSJSplashAd?) {
                FhAdGaController.instance.reportClickJump(controller.createGaModelFromRequest(goToMainListener).apply { index = "1" })
            }
        }

        override fun onInitError(param: InitCallbackFailParam) {
            // Init failure must not block startup, so the listener is run to continue to the main
            // screen.
            goToMainListener?.runOnce()
        }

        override fun onInitSuccess(param: InitCallbackSuccessParam) {
            try {
                // The switch comes from controller.config stored by requestSplashAd, but the
                // interval comes from the param's config. Example: an interval of 60000 ms
                // requires more than 12000 ms since the last request; a missing interval gives 0,
                // so any later request passes, and lastRequestTime starting at 0 lets the first
                // one through.
                val isAdSwitch = controller.config?.data?.isAdSwitch == true
                val currentTime = System.currentTimeMillis()
                // 两次请求之间至少间隔热启动展示间隔的五分之一
                val isTimeInterval = currentTime - controller.lastRequestTime > (param.adConfigModel?.data?.adHotStartShowInterval?: 0).toLong()/5
                if (isAdSwitch && isTimeInterval) {
                    // Stamped before loading, so a load that throws still counts toward the
                    // throttle.
                    controller.lastRequestTime = System.currentTimeMillis()
                    loadAndShowSplashAd(param)
                } else {
                    goToMainListener?.runOnce()
                }
            }catch (e: Exception){
                goToMainListener?.runOnce()
            }
        }

        /**
         * Both listeners share the same goToMainListener so every report carries its request token
         * and hot or cold flag; if startLoad throws, no request is reported and the user is sent
         * on.
         */
        private fun loadAndShowSplashAd(param: InitCallbackSuccessParam) {
            try {
                val loadSplashAdListener = SplashLoadListener(controller, goToMainListener)
                val splashAdListener = SplashInteractionListener(controller, goToMainListener)
                val model = param.adConfigModel
                val ndParam =
                    LoadSplashParam(null, loadSplashAdListener, splashAdListener, model, goToMainListener)
                FhThirdAdController.instance.startLoad(ndParam)
                FhAdGaController.instance.reportRequest(controller.createGaModelFromRequest(goToMainListener))
            } catch (e: Exception) {
                e.printStackTrace()
                goToMainListener?.runOnce()
            }
        }
    }

    /**
     * isWake is fixed to "1" because this model is built only on the hot-start path, with the
     * third party's code as traceId.
     */
    private fun createGaModelWithCode(code: String?): FhAdGaModel {
        val gaModel = FhAdGaModel()
        gaModel.traceId = code
        gaModel.source = "2"
        gaModel.isWake = "1"
        return gaModel
    }

    /**
     * Hot splashes report isWake "1", cold ones "0"; traceId is the listener's request token.
     */
    private fun createGaModelFromRequest(goToMainListener: FhAdSplashGoToMainListener?): FhAdGaModel {
        val gaModel = FhAdGaModel()
        gaModel.source = "2"
        gaModel.traceId = goToMainListener?.requestToken
        gaModel.isWake = if(goToMainListener?.isHotSplash == true) "1" else "0"
        return gaModel
    }

    /**
     * Called with no InitParam by preloadSplashAd, in which case only the config is refreshed and
     * setAdManagerCallback receives null when init is allowed.
     */
    private fun requestSplashAd(initParam: InitParam? = null) {
        ThreadUtil.addTask(AppContextHolder.getContext(), object : ThreadUtil.ITasker {
            override fun onExcute(): Any? {
                var isInit = false
                var newConfig: Any? = null
                try {
                    // If either call throws, isInit stays false, so onFinish takes the runOnce
                    // path instead of loading an ad.
                    isInit = ProtocolInterpreter.getDefault().create(IFhAdSummerMain::class.java).isAllowInitAd
                    newConfig = FhAdController.instance.getAdConfig()
                } catch (e: Exception) {
                }
                try {
                    val map = Pair(isInit, newConfig)
                    return map
                } catch (e: Exception) {
                }
                return Any()
            }

            override fun onFinish(result: Any?) {
                try {
                    // Any result that is not a Pair means the background step did not produce its
                    // values, so the user is sent on.
                    if (result is Pair<*, *>) {
                        var isInit = if (result.first is Boolean) result.first as Boolean else false
                        val newConfig = result.second as? FhAdConfigModel
                        // Overwritten even with null when the config is missing or of another
                        // type, which turns the ad switch off in onInitSuccess.
                        config = newConfig
                        //根据是否允许初始化广告，执行开屏流程
                        if (isInit) {
                            // The same InitParam is updated with the fresh config before it is
                            // handed over.
                            FhThirdAdController.instance.setAdManagerCallback(initParam?.let { it.apply { adConfigModel = newConfig } })
                        } else {
                            initParam?.goToMainListener?.runOnce()
                        }
                    } else {
                        initParam?.goToMainListener?.runOnce()
                    }
                }catch (e: Exception){
                    initParam?.goToMainListener?.runOnce()
                }
            }
        })
    }

    fun setThirdAdListener(param: ShowSplashParam?) {
        FhThirdAdController.instance.setEventListener(param)
    }

    fun preloadSplashAd() {
        requestSplashAd()
    }

    /**
     * 展示开屏广告
     */
    fun showSplashAd(goToMainListener: FhAdSplashGoToMainListener?) {
        // Runs gotoMain directly rather than runOnce, so a second request during a showing splash
        // proceeds at once.
        if(sSplashShowing){
            goToMainListener?.gotoMain?.run()
            return
        }
        // A dismiss is scheduled only for cold starts that supply a gotoMain action.
        if (goToMainListener != null && goToMainListener.gotoMain != null && !goToMainListener.isHotSplash) {
            FhAdHandlerUtils.instance.scheduleDismiss(goToMainListener)
        }
        requestSplashAd(
            InitParam(
                null,
                SplashInitCallback(goToMainListener, this), goToMainListener
            )
        )
    }

    /**
     * 设置开屏Code
     */
    fun setSplashCode(code: String?){
        // Passes the code to FhThirdAdController.releaseAd.
        FhThirdAdController.instance.releaseAd(code)
    }

    /**
     * 获取第三方返回的Code
     */
    fun getThirdAdCode(param: ShowSplashParam?): String?{
        // Returns whatever code FhThirdAdController.showAd yields for this param.
        return FhThirdAdController.instance.showAd(param)
    }

    private fun isHotStartIntervalPassed(): Boolean {
        val intervalTime = System.currentTimeMillis() - lastShowTime
        // Defaults to 5000 ms when no interval is configured. Example: last shown 3000 ms ago with
        // no config gives false; lastShowTime starting at 0 passes on the first call.
        return intervalTime > (config?.data?.adHotStartShowInterval?:5000)
    }

    /**
     * 跳转开屏界面
     */
    private fun openSplashActivity() {
        // Navigates only when the third-party ad is ready, then mutes it.
        if (FhThirdAdController.instance.isReady()) {
            QuavolixDilutions.getInstance().openPath("oblatia:///fh/ad/splash")
            FhThirdAdController.instance.setMuted(true)
        }
    }

    /**
     * 外部调用跳转热启动页
     */
    fun toHotSplashActivity() {
        if(sSplashShowing){
            return
        }
        // Runs once the ad is ready: opens it when the interval passed and hot splash is allowed,
        // reports a wake-beyond exposure when the interval has not passed, otherwise reports a
        // clipboard exposure if a search dialog may show; the interval is read separately in each
        // branch.
        FhThirdAdController.instance.whenReady { code: String? ->
            if (isHotStartIntervalPassed() && ProtocolInterpreter.getDefault().create(IFhAdSummerMain::class.java).isAllowShowHotSplash) {
                openSplashActivity()
            } else if(!isHotStartIntervalPassed()){
                FhAdGaController.instance.reportWakeBeyondExposure(createGaModelWithCode(code))
            }else if (ProtocolInterpreter.getDefault().create(IFhAdSummerMain::class.java).isMayBeShowSearchDialog) {
                FhAdGaController.instance.reportClipboardExposure(createGaModelWithCode(code))
            }
        }
    }
}
