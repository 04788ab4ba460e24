/*
 * Starts reward-video ads through CsjRewardVideoAdController and passes their events on to the
 * app's task listeners. Each entry point that loads an ad goes through requestRewardVideo, which
 * needs a current activity, wraps the caller's listeners in two adapters inside a
 * LoadRewardVideoParam and calls loadAd. Once the ad is cached, the loader adapter calls showAd,
 * so loading leads straight to display. The adapters add UI around the forwarded events: toasts on
 * load errors, a loading dialog or prompt toast on unrewarded closes, and a dialog after every
 * close. openTaskVideo only builds a route URL for the router.
 */
package com.quasalia.helper

import com.alibaba.fastjson.JSON
import com.quasalia.fhad.controller.FhAdController
import com.quasalia.fhad.listener.FhLoadRewardVideoAdListener
import com.quasalia.fhad.listener.FhRewardVideoAdListener
import com.quasalia.fhad.listener.param.LoadRewardVideoParam
import com.quasalia.fhad.third.csj.CsjRewardVideoAdController
import com.quasalia.task.newcommon.model.fh.NativeTaskItem
import com.quasalia.task.ui.listener.IRewardVideoAdLoadListener
import com.quasalia.task.ui.listener.IRewardVideoListener
import com.talvotix.manager.diaog.DialogManager
import com.talvotix.utils.AppUtils
import com.talvotix.utils.StringUtils
import com.oblatia.app.common.callback.CommomCallBack
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.dilutions.utils.StringUtils2
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.config.ConfigManager
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager

class FhVideoAdHelper {

    /**
     * Exceptions from the dialog are swallowed, so onAdClose still reaches the caller's listener
     * afterwards.
     */
    private fun showRewardDialog() {
        try {
            DialogManager.getInstance().showDialog()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * video_type and taskSourceType go into the load parameter unchanged; prompt is the text shown
     * when an ad ends without reward.
     */
    private fun requestRewardVideo(
        video_type: Int,
        taskSourceType: Int,
        belong_task_serial_num: String?,
        prompt: String?,
        adLoadListener: IRewardVideoAdLoadListener?,
        videoAdListener: IRewardVideoListener?
    ) {
        try {
            // Without a current activity the request ends here, and neither listener gets any
            // callback.
            val mContext = AppUtils.getCurActivity() ?: return
            val fhAdModel = FhAdController.getInstance().model
            val loadRewardVideoParam = LoadRewardVideoParam(
                mContext,
                fhAdModel,
                video_type,
                taskSourceType,
                belong_task_serial_num,
                object : FhLoadRewardVideoAdListener {
                    override fun onError(code: Int, msg: String?) {
                        adLoadListener?.onError(code, msg)
                        // The retry toast shows on every load error; the raw code and message are
                        // added only in the test environment, and a failure reading that config is
                        // caught.
                        ToastUtils.showToast(mContext, "加载失败，请重试")
                        try {
                            if (ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnv()) {
                                ToastUtils.showToast(mContext, "$code $msg")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onRewardVideoAdLoad(isRealLoad: Boolean) {
                        adLoadListener?.onRewardVideoAdLoad(isRealLoad)
                    }

                    override fun onRewardVideoCached(isRealLoad: Boolean) {
                        adLoadListener?.onRewardVideoCached(isRealLoad)
                        // Caching triggers display at once, so callers see onRewardVideoCached
                        // just before the ad appears.
                        CsjRewardVideoAdController.instance.showAd()
                    }
                },
                object : FhRewardVideoAdListener {
                    override fun onAdShow() {
                        videoAdListener?.onAdShow()
                    }

                    fun handleRewardResult(reward: Boolean) {
                        // Only when no reward came and the controller reports nothing cached are
                        // the loading dialog closed and the prompt shown; the result is forwarded
                        // in every case.
                        if (!reward && !CsjRewardVideoAdController.instance.isCached()) {
                            ProgressDialogManager.dismissDialog(mContext)
                            if (prompt != null && prompt.isNotEmpty()) {
                                ToastUtils.showToast(AppContextHolder.getContext(), prompt)
                            }
                        }
                        videoAdListener?.onRewardArrived(reward)
                    }

                    override fun onAdVideoBarClick() {
                        videoAdListener?.onAdVideoBarClick()
                    }

                    override fun onAdClose(hasRewarded: Boolean, callbackStatus: Int) {
                        // A granted reward or status 0 skips the extra UI, status 1 shows a
                        // loading dialog with no text, and any other status shows the prompt.
                        // Example: hasRewarded false with status 2 shows the prompt toast, then
                        // the dialog, then the forwarded close.
                        if (!hasRewarded && callbackStatus != 0) {
                            if (callbackStatus == 1) {
                                ProgressDialogManager.showLoadingDialog(mContext, null as String?)
                            } else {
                                if (prompt != null && prompt.isNotEmpty()) {
                                    ToastUtils.showToast(AppContextHolder.getContext(), prompt)
                                }
                            }
                        }
                        showRewardDialog()
                        videoAdListener?.onAdClose(hasRewarded, callbackStatus)
                    }

                    override fun onRewardArrived(reward: Boolean) {
                        handleRewardResult(reward)
                    }

                    override fun onVideoComplete() {
                        videoAdListener?.onVideoComplete()
                    }

                    override fun onVideoError() {
                        videoAdListener?.onVideoError()
                    }

                    override fun onSkippedVideo() {
                        videoAdListener?.onSkippedVideo()
                    }

                })
            // Exceptions while building or starting the load are only printed, so callers get no
            // error callback for them.
            CsjRewardVideoAdController.instance.loadAd(loadRewardVideoParam)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 任务页加载激励视频
     * @param reward_no_get_prompt 穿山甲获取激励广告但未获取激励以及返回码为其他错误信息时客户端提示信息
     */
    fun loadRewardVideo(
        task_source: Int,
        belong_task_serial_num: String?,
        reward_no_get_prompt: String?,
        videoAdListener: IRewardVideoListener?,
        adLoadListener: IRewardVideoAdLoadListener?
    ) {
        try {
            // Task-page loads always pass video type 2 and show no dialog of their own beyond what
            // the adapters show.
            requestRewardVideo(
                2,
                task_source,
                belong_task_serial_num,
                reward_no_get_prompt,
                adLoadListener,
                videoAdListener
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun playTaskVideo(taskParams: String?, callback: Any?) {
        try {
            // The activity check comes before the loading dialog, so a missing activity returns
            // without showing it.
            val mCtx = AppUtils.getCurActivity() ?: return
            val jsonParams = StringUtils2.toJsonObject(taskParams)
            val taskSourceType =
                jsonParams.getInteger("task_source_type")
            val serialNum =
                jsonParams.getString("belong_task_serial_num")
            val prompt = jsonParams.getString("prompt")
            // The dialog stays up until the load fails or the ad is cached; if a later step here
            // throws, the catch block closes it.
            ProgressDialogManager.showLoadingDialog(mCtx, "视频加载中")
            requestRewardVideo(1, taskSourceType, serialNum, prompt, object : IRewardVideoAdLoadListener {
                override fun onError(code: Int, msg: String?) {
                    ProgressDialogManager.dismissDialog(mCtx)
                }

                override fun onRewardVideoCached(isRealLoad: Boolean) {
                    ProgressDialogManager.dismissDialog(mCtx)
                }

                override fun onRewardVideoAdLoad(isRealLoad: Boolean) {}
            }, object : IRewardVideoListener {
                // Only a CommomCallBack receives the reward result; any other object or null is
                // ignored, as are all other ad events.
                override fun onRewardArrived(reward: Boolean?) {
                    if (callback is CommomCallBack) {
                        callback.onResult(reward)
                    }
                }

                override fun onAdShow() {}
                override fun onAdVideoBarClick() {}
                override fun onAdClose(hasRewarded: Boolean, callbackStatus: Int) {}
                override fun onVideoComplete() {}
                override fun onVideoError() {}
                override fun onSkippedVideo() {}
            })
        } catch (e: java.lang.Exception) {
            ProgressDialogManager.dismissDialog(AppUtils.getCurActivity())
            e.printStackTrace()
        }
    }

    /**
     * 跳转任务视频页
     */
    fun openTaskVideo(nativeTaskItem: NativeTaskItem?, commomCallBack: CommomCallBack?) {
        // task_source_type is the only param, added only for a non-null item; a null item yields
        // an empty JSON object.
        val taskParams: HashMap<String, Any> = HashMap<String, Any>()
        if (nativeTaskItem != null) taskParams.put(
            "task_source_type",
            nativeTaskItem.taskSourceType
        )
        // The params go in the query as Base64 of their JSON, e.g. task_source_type 3 becomes the
        // encoding of {"task_source_type":3}.
        val url: String =
            "oblatia:///fh/ad/taskVideo?params=" + StringUtils.getBase64(JSON.toJSONString(taskParams))
        val argContext: HashMap<String, Any> = HashMap()
        if (commomCallBack != null) {
            // The callback object goes in the attributes map under the key callback, not in the
            // URL.
            argContext.put("callback", commomCallBack)
        }
        QuavolixDilutions.getInstance().openWithAttributes(url, null, argContext)
    }

    companion object {
        /**
         * One lazily created helper per process; getInstanceLazy returns that same object.
         */
        val instance: FhVideoAdHelper by lazy { FhVideoAdHelper() }
        fun getInstanceLazy(): FhVideoAdHelper = instance
    }
}
