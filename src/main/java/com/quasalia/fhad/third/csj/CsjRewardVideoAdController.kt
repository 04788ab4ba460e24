/*
 * Loads, caches, plays and server-verifies a rewarded video ad through the ad SDK's TTAdNative,
 * shared through one lazy instance. loadAd stores the caller's param, clears any cached ad and
 * starts a 10 second timeout. The SDK cache callback keeps the ad only while that timeout is still
 * pending. showAd plays the cached ad and clears the cache. interactionListener forwards playback
 * events to the param's showListener. Its onRewardArrived starts verifyReward, which sends a
 * signed request and records the result in rewardValid and rewardStatus; onAdClose reports these
 * two values.
 */
package com.quasalia.fhad.third.csj

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.quasalia.fhad.controller.FhAdRequestManager
import com.quasalia.fhad.listener.param.LoadRewardVideoParam
import com.quasalia.fhad.third.FhThirdAdController
import com.quasalia.fhad.utils.CryptoUtils
import com.talvotix.controller.SyroRaController
import com.talvotix.http.ResponseListener
import com.talvotix.utils.Session
import com.talvotix.utils.StringUtils
import com.library.util.NetUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.config.ConfigManager
import com.oblatia.framework.ui.utils.ToastUtils
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

/**
 * 穿山甲激励视频播放
 */
class CsjRewardVideoAdController {
    companion object {
        /**
         * Fallback slot id, used when the load param's config has no rewarded video code id.
         */
        const val DEFAULT_CODE_ID = "YOUR_REWARD_VIDEO_CODE_ID"
        /**
         * Prefixed to the transaction id before hashing to build the reward verification sign.
         */
        const val SIGN_KEY = "YOUR_SIGN_KEY"

        val instance: CsjRewardVideoAdController by lazy {
            CsjRewardVideoAdController()
        }
    }

    /**
     * Created on first use from the TTAdManager. It stays null while no manager is available, and
     * then a load only runs its timeout.
     */
    private var adNative: TTAdNative? = null
    private var rewardVideoAd: TTRewardVideoAd? = null
    /**
     * Param of the most recent loadAd call. Its loadListener and showListener receive all later
     * callbacks, and its activity is the one showAd plays in.
     */
    private var adListener: LoadRewardVideoParam? = null
    private var rewardValid = false
    /**
     * 0 after showAd resets it, 1 while verification is in flight, 2 once a result or failure is
     * recorded.
     */
    private var rewardStatus = 0
    private var timeoutTimer: Timer? = null
    private var timeoutTask: TimerTask? = null
    /**
     * True from startTimeout until the timeout fires, cancelTimers runs, or loadAd throws. It
     * decides whether a cached ad is accepted.
     */
    private var loading = false

    init {
        initAdNative()
    }

    /**
     * 终止加载相关timer
     */
    private fun cancelTimers() {
        try {
            // Cleared first so that an SDK cache callback arriving later is rejected.
            loading = false
            timeoutTask?.cancel()
            timeoutTimer?.cancel()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 公共参数拼装
     */
    private fun buildMediaExtra(): String {
        // Returns JSON of the form {"extra": base64 of the JSON with access_info and the optional
        // task fields}. Any failure, including a failing numeric conversion, gives an empty
        // string.
        try {
            try {
                val extraMap: MutableMap<String, Any?> = HashMap()
                extraMap["access_info"] = SyroRaController.getInstance().getAccessInfo()
                adListener?.videoType?.let { extraMap["video_type"] = it.toInt() }
                adListener?.taskSourceType?.let { extraMap["task_source_type"] = it.toInt() }
                adListener?.belongTaskSerialNum?.let { extraMap["belong_task_serial_num"] = it }
                val extraMapJson: String = JSON.toJSONString(extraMap)
                val outJsonParams = HashMap<String, Any?>()
                outJsonParams["extra"] = StringUtils.getBase64(extraMapJson)
                return JSON.toJSONString(outJsonParams)
            } catch (ex: Exception) {
                ex.printStackTrace()
                return ""
            }
        }catch (e:Throwable){
            return "";
        }
    }

    /**
     * 初始化ad管理
     */
    private fun initAdNative(): TTAdNative? {
        try {
            // Only a created instance is kept. If creation fails, adNative stays null and the next
            // call tries again.
            if (adNative == null) {
                val ttAdManager = FhThirdAdController.instance.getTTAdManager()
                adNative = ttAdManager?.createAdNative(AppContextHolder.getApplication())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return adNative
    }

    /**
     * Toast显示，仅在测试环境下展示
     */
    private fun showToast(message: String) {
        if (ConfigManager.isTestEnvironment(AppContextHolder.getContext())) {
            ToastUtils.showToast(AppContextHolder.getContext(), message)
        }
    }

    /**
     * 开始加载广告超时计时
     */
    private fun startTimeout() {
        loading = true
        timeoutTimer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // Runs on the timer thread after 10000 ms. The error with code 0 is reported only
                // if no ad was cached by then. Clearing loading also makes a later cache callback
                // discard its ad.
                loading = false
                if (rewardVideoAd == null) {
                    adListener?.loadListener?.onError(0, "加载超时")
                }
            }
        }
        timeoutTask = task
        // 10 * 1000 gives a 10000 ms delay.
        timeoutTimer?.schedule(task, 10 * 1000.toLong())
    }

    /**
     * 保存广告至缓存
     */
    fun cacheRewardVideoAd(ad: TTRewardVideoAd?) {
        // The first ad wins; a second cache while one is held is ignored. The listener attached
        // here routes playback events to interactionListener.
        if (rewardVideoAd != null) return
        this.rewardVideoAd = ad
        rewardVideoAd?.setRewardAdInteractionListener(interactionListener)
    }

    /**
     * 判断是否有广告缓存
     */
    fun isCached(): Boolean {
        return rewardVideoAd != null
    }

    /**
     * 开始加载广告
     */
    fun loadAd(param: LoadRewardVideoParam?) {
        try {
            this.adListener = param
            // Cleared before the timeout starts, so the timeout's null check refers to this load
            // only.
            rewardVideoAd = null
            startTimeout()

            // 加载激励视频广告
            val adSlot = AdSlot.Builder()
                    .setCodeId(param?.configModel?.data?.rewardedVideoAdCodeId?: DEFAULT_CODE_ID) //广告位id
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setUserID(Session.getInstance().userId)
                    .setMediaExtra(buildMediaExtra())
                    .build()
            val adNative = initAdNative()
            adNative?.loadRewardVideoAd(
                    adSlot,
                    object : TTAdNative.RewardVideoAdListener {
                        override fun onError(code: Int, message: String?) {
                            showToast("若加载中出错")
                            param?.loadListener?.onError(code, message)
                        }

                        // Reports only whether an ad object arrived. Nothing is cached at this
                        // point.
                        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                            showToast("广告基础信息加载完成，这里是广告可调用展示的最早时机")
                            param?.loadListener?.onRewardVideoAdLoad(ad != null)
                        }

                        override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                            showToast("广告基础信息与素材缓存完成，这里是展示广告的最理想时机")
                            // A cache callback that arrives after the timeout or a cancel drops
                            // the ad, so the listener is told false.
                            if (loading) {
                                cacheRewardVideoAd(ad)
                                cancelTimers()
                            } else {
                                rewardVideoAd = null
                            }
                            // Reports whether an ad is now held. A null ad accepted while loading
                            // still yields false.
                            param?.loadListener?.onRewardVideoCached(rewardVideoAd != null)
                        }

                        override fun onRewardVideoCached() {
                        }
                    },
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Stops the timeout so that a load exception is not followed by a second, timeout
            // error.
            cancelTimers()
            param?.loadListener?.onError(0, "加载异常")
        }
    }

    /**
     * 显示激励视频广告
     */
    fun showAd() {
        // Stops a pending timeout and resets the reward state for this viewing.
        cancelTimers()
        rewardValid = false
        rewardStatus = 0
        rewardVideoAd?.showRewardVideoAd(adListener?.activity)
        // After this, isCached returns false and a further showAd does nothing until the next load
        // caches an ad.
        rewardVideoAd = null
    }

    /**
     * 验证激励发放
     */
    fun verifyReward() {
        try {
            // Status 1 marks verification in flight. A close before the reply reports rewardValid
            // false with status 1.
            rewardStatus = 1
            // Without a network, a failed result is reported at once and no request is sent.
            if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                showToast("奖励发放 无网络 isRewardValid：false")
                rewardValid = false
                rewardStatus = 2
                adListener?.showListener?.onRewardArrived(rewardValid)
                return
            }
            val transId = CryptoUtils.randomAlphanumeric()
            // The sign is the hex SHA-256 of SIGN_KEY, ":" and a fresh random transId. It is sent
            // together with trans_id.
            val sign = CryptoUtils.sha256Hex(SIGN_KEY + ":" + transId)
            val extra = buildMediaExtra()
            val params: MutableMap<String, Any?> = HashMap()
            params["sign"] = sign;
            params["user_id"] = Session.getInstance().userId;
            params["trans_id"] = transId;
            params["extra"] = extra;
            FhAdRequestManager.getInstance()
                    .requestRewardVerify(
                            params,
                            object : ResponseListener<Boolean?> {
                                override fun onSuccess(isRewardValid: Boolean?) {
                                    showToast("奖励发放 onSuccess isRewardValid：$isRewardValid")
                                    // A null reply is stored as false, but the listener receives
                                    // the raw value, which may be null.
                                    rewardValid = isRewardValid == true
                                    rewardStatus = 2
                                    adListener?.showListener?.onRewardArrived(isRewardValid)
                                }

                                override fun onFail(errCode: Int, errMsg: String?) {
                                    showToast("奖励发放 onFail isRewardValid：false")
                                    rewardValid = false
                                    rewardStatus = 2
                                    adListener?.showListener?.onRewardArrived(rewardValid)
                                }
                            },
                    )
        } catch (ex: Exception) {
            // Any exception while building or sending the request counts as a failed verification.
            rewardValid = false
            rewardStatus = 2
            adListener?.showListener?.onRewardArrived(rewardValid)
            ex.printStackTrace()
        }
    }

    /**
     * 广告事件监听
     */
    private val interactionListener = object : TTRewardVideoAd.RewardAdInteractionListener {
        override fun onAdShow() {
            showToast("广告展示...")
            adListener?.showListener?.onAdShow()
        }

        override fun onAdVideoBarClick() {
            showToast("广告点击...")
            adListener?.showListener?.onAdVideoBarClick()
        }

        override fun onAdClose() {
            showToast("广告关闭...")
            // Passes the current reward state. If the ad closes before verification completes, the
            // status is 1 or 0 instead of 2.
            adListener?.showListener?.onAdClose(rewardValid, rewardStatus)
        }

        override fun onVideoError() {
            showToast("广告展示时出错...")
            adListener?.showListener?.onVideoError()
        }

        override fun onVideoComplete() {
            showToast("广告素材播放完成...")
            adListener?.showListener?.onVideoComplete()
        }

        // The SDK's own verify callback is left empty. The reward is decided by onRewardArrived
        // and the server reply.
        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
        }

        override fun onSkippedVideo() {
            showToast("用户在观看时点击了跳过...")
            adListener?.showListener?.onSkippedVideo()
        }

        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
            showToast("奖励发放...")
            // Each SDK reward arrival starts a new verification with a fresh transaction id.
            verifyReward() // 奖励发放以服务端回传为准
        }
    }
}
