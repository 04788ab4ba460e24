/*
 * Shows toasts when the network drops or switches to mobile data during playback, driven by
 * EventBus IntHolder events on the main thread. Each event runs the no-network check before the
 * mobile check. Both toast only when a PlayingChecker reports playing, and both keep the earlier
 * state so an unchanged state is not toasted twice.
 */
package com.oblatia.yunqi.base.video

import android.arch.lifecycle.LifecycleOwner
import com.oblatia.framework.base.FrameworkApplication
import com.oblatia.framework.ui.event.IntHolder
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.yunqi.base.net.RequestHandler
import com.oblatia.yunqi.base.utils.AppLogger
import com.oblatia.yunqi.base.utils.AutoReleaseLifecycleObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 在网络变化时进行提示
 * */
class NetCheckHelper(context: LifecycleOwner) : AutoReleaseLifecycleObserver(context, true) {

    companion object {
        private const val LOG_TAG = "YunqiVideo_NetCheckHelper"
        private const val MODE_DISABLED = 0
        private const val MODE_ENABLED = 1
    }

    var mobileTip = "正在使用流量播放"
    var noNetTip = "网络不见了，请检查网络"
    private var playingChecker: PlayingChecker? = null
    /**
     * MODE_ENABLED (1) when last seen on mobile data, MODE_DISABLED (0) otherwise; it starts at 0.
     */
    private var lastNetState = 0
    private var hasNet = RequestHandler.hasNetwork()
    var notifyWhenNoNet = true
    var notifyWhenMobile = true

    fun setPlayingChecker(checker: PlayingChecker) {
        playingChecker = checker
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetChangeEvent(event: IntHolder) {
        AppLogger.debug(
            LOG_TAG,
            "onNetChangeEvent：hasNet=${RequestHandler.hasNetwork()}，isWifi=${RequestHandler.isOnline()}"
        )
        checkNoNetwork(notifyWhenNoNet)
        checkMobileNetwork(notifyWhenMobile)
    }

    /**
     * 判断是否是流量
     * @param notify 是否提示
     * @return 当前是否是流量网络
     */
    fun checkMobileNetwork(notify: Boolean = true): Boolean {
        // Offline returns false and leaves lastNetState alone, so mobile, then offline, then
        // mobile again gives no second toast because lastNetState stays 1.
        if (!RequestHandler.hasNetwork()) {
            return false
        }
        val mobile = !RequestHandler.isOnline()
        val mode = if (mobile) MODE_ENABLED else MODE_DISABLED
        if (mode != lastNetState) {
            if (notify && mobile) {
                if (true == playingChecker?.isPlaying) {
                    // 视频播放中才提示
                    ToastUtils.showToast(FrameworkApplication.getContext(), mobileTip)
                }
            }
            lastNetState = mode
        }
        return mobile
    }

    /**
     * 判断是否有网络
     * @param notify 是否提示
     * @return 当前是否无网络的情况
     */
    fun checkNoNetwork(notify: Boolean = true): Boolean {
        val noNet = !RequestHandler.hasNetwork()
        if (noNet) {
            if (notify && hasNet) {
                if (true == playingChecker?.isPlaying) {
                    // 视频播放中才提示
                    hasNet = false
                    ToastUtils.showToast(FrameworkApplication.getContext(), noNetTip)
                }
            }
        } else {
            hasNet = true
        }
        return noNet
    }
}
