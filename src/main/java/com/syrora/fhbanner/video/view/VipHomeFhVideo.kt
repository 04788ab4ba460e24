/*
 * Provides a video view for auto-playing feeds that starts muted, inflates a control overlay and
 * hides the full-screen control when it is built. The auto-play hooks start, pause and stop
 * playback, but autoPlay declines while pausedByUser is set. onPlayEvent clears that flag and
 * pausePlayByUser may set it. Playback and volume events go to an optional GaListener. A toast
 * warning about cellular networks appears at most once for each view instance.
 */
package com.syrora.fhbanner.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import com.talvotix.utils.kotlinext.mfContext
import com.syrora.R
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.framework.ui.video2.BaseVideoView
import com.oblatia.framework.ui.video2.VideoAutoPlay
import com.oblatia.sdk.core.NetworkUtils

class VipHomeFhVideo : BaseVideoView, VideoAutoPlay {

    private var volumeView: ImageView? = null

    /**
     * Stays true after a user pause, so autoPlay refuses to start until the next play event clears
     * it.
     */
    private var pausedByUser = false
    /**
     * Turns true after the first cellular toast, so later playVideo calls skip both the network
     * check and the toast.
     */
    private var cellularToastShown = false
    var gaListener: GaListener? = null

    fun getPlaySource(): String? = mPlaySource

    /**
     * True only when isCurrentBridge() holds and the stored source equals the given one; a null
     * argument matches only a null mPlaySource.
     */
    fun isSameSource(source: String?): Boolean {
        return isCurrentBridge() && mPlaySource == source
    }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout(this) }

    companion object {
        const val PLAY_NAME = "meetyouplayer_vip_tab_fh_video"

        @JvmStatic
        private fun onGlobalLayout(video: VipHomeFhVideo) {
            // The volume button follows whether the seek bar is on screen; a null operate layout
            // or seek bar counts as not shown.
            video.setVolumeVisible(video.operateLayout?.seekBar?.isShown == true)
        }

        @JvmStatic
        private fun onVolumeClick(video: VipHomeFhVideo, v: View?) {
            // isMute is read before setVideoIsMute() runs, so the icon is chosen from the state as
            // it was before that call.
            if (video.isMute) {
                video.volumeView?.setImageResource(R.drawable.icon_hytab_tjyl)
            } else {
                video.volumeView?.setImageResource(R.drawable.icon_hytab_gbyl)
            }
            video.setVideoIsMute()
            video.gaListener?.onVolumeToggled()
        }
    }

    private fun setVolumeVisible(visible: Boolean) {
        // Returns early when the visibility already matches the request; a null volumeView counts
        // as not visible, so a request to hide exits here.
        if (visible == (volumeView?.visibility == View.VISIBLE)) return
        if (visible) {
            volumeView?.visibility = View.VISIBLE
        } else {
            volumeView?.visibility = View.GONE
        }
    }

    /**
     * Each constructor runs the same initView2 setup after the base view is built.
     */
    constructor(context: Context?) : super(context) {
        initView2(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView2(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView2(context)
    }

    private fun initView2(context: Context?) {
        mPlayerName = PLAY_NAME

        // Turns off the base error view and the base Wi-Fi check; playVideo shows its own one-time
        // cellular toast.
        isShowErrorView = false
        needCheckWifi(false)

        // Inflates the overlay without a parent, adds it to fill this view, and then looks up the
        // volume button inside it.
        val view = View.inflate(getContext(), R.layout.fh_main_vip_home_single_item_video, null)
        view.let {
            addView(view, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
            bindVolumeView(view)
        }
        // Must run after bindVolumeView, because the click listener attaches to volumeView and
        // would be skipped while that field is still null.
        setupListeners()

        operateLayout.setFullScreenVisible(View.GONE)

        setVideoIsMute(true)
    }

    private fun bindVolumeView(view: View?) {
        volumeView = view?.findViewById(R.id.vhsiv_iv_volume)
    }

    private fun isCellularNetwork(): Boolean {
        // Only the 2G, 3G and 4G types count as cellular; any other type NetworkUtils returns
        // counts as not cellular.
        return NetworkUtils.getNetworkType(mfContext()) == NetworkUtils.TYPE_2G ||
                NetworkUtils.getNetworkType(mfContext()) == NetworkUtils.TYPE_3G ||
                NetworkUtils.getNetworkType(mfContext()) == NetworkUtils.TYPE_4G
    }

    private fun setupListeners() {
        operateLayout.setOnOperateLayoutShownListener { }

        volumeView?.setOnClickListener { onVolumeClick(this, it) }
    }

    override fun getAutoPlayVideoView(): View {
        return this
    }

    override fun autoIsPlaying(): Boolean {
        return isPlaying
    }

    override fun autoPlay(visibleRatio: Double): Boolean {
        // After a user pause, this returns false without playing until onPlayEvent resets
        // pausedByUser.
        if (pausedByUser) return false
        playVideo()
        return true
    }

    override fun autoPausePlay(): Boolean {
        pausePlay()
        // After the pause, tells the operate layout to show its play-state icon.
        mOperateLayout.showPlayIvState(true)
        return true
    }

    override fun autoStopPlay(): Boolean {
        stopPlay()
        return true
    }

    override fun autoIsRepeat(): Boolean = false

    override fun onAttachedToWindow() {
        // Catches exceptions thrown by the base attach and detach code and prints them, so they do
        // not leave this lifecycle callback.
        try {
            super.onAttachedToWindow()
        } catch (ex : Exception){
            ex.printStackTrace()
        }
    }

    override fun onComplete() {
        super.onComplete()
        gaListener?.onComplete(this)
    }

    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
        } catch (ex : Exception){
            ex.printStackTrace()
        }
    }

    override fun onPlayEvent() {
        super.onPlayEvent()
        // Any play event clears the user-pause flag, so autoplay can start again.
        pausedByUser = false
        gaListener?.onPlayStart()
    }

    override fun onStop() {
        super.onStop()
        gaListener?.onVideoStop(this)
    }

    override fun pausePlayByUser(isUser: Boolean) {
        super.pausePlayByUser(isUser)
        if (isUser) gaListener?.onUserPause()
        // Copies isUser only while playing or when not already user-paused. Example: after a user
        // pause, a non-user pause while stopped gives false || false, so the flag stays true.
        if (isPlaying || !pausedByUser) pausedByUser = isUser
        // Fires for every pause; for a user pause it comes after onUserPause.
        gaListener?.onPause(this)
    }

    override fun playVideo() {
        super.playVideo()
        // Playback starts first; the cellular check runs only until the toast has been shown once.
        if (cellularToastShown) return
        if (isCellularNetwork()) {
            ToastUtils.showToast(AppContextHolder.getContext(), mfContext().getString(R.string.fh_main_cellular_play))
            cellularToastShown = true
        }
    }

    /**
     * Receives playback and volume callbacks; the methods that take a BaseVideoView receive this
     * view.
     */
    interface GaListener {
        fun onPlayStart()
        fun onVolumeToggled()
        fun onUserPause()
        fun onVideoStop(videoView: BaseVideoView)
        fun onComplete(videoView: BaseVideoView)
        fun onPause(videoView: BaseVideoView)
    }
}
