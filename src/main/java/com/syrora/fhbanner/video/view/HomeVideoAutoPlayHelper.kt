/*
 * Chooses and starts auto-play for video cells inside a scrolling ViewGroup, keeping one helper
 * per integer key in a shared map together with that key's VideoSelectionState. Scroll changes,
 * resume and visibility events post messages to a main-looper handler. The handler picks the
 * visible cell whose video centre is nearest half the screen height, pauses other playing cells,
 * then starts the chosen one after a short delay. Playing only goes ahead when auto-play is not
 * disabled, the device is on Wi-Fi, onResume has marked the key's state active, and the top
 * activity is one of two named pages. Sources that finished playing are recorded per key and are
 * not auto-played again.
 */
package com.syrora.fhbanner.video.view

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.view.ViewCompat
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.talvotix.utils.kotlinext.mfContext
import com.syrora.R
import com.syrora.common.MainTabTypeController
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.framework.ui.video2.BaseVideoView
import com.oblatia.framework.ui.video2.VideoAutoPlay
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.NetworkUtils
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * 小视频自播放管理器
 */
class HomeVideoAutoPlayHelper(
        private val recyclerView: ViewGroup,
        playerName: String,
        private val homeAutoPlayDisabled: Boolean,
        val onlyKey: String
) {
    companion object {
        private const val TAG = "CommunityHomeVideoAutoPlayHelper"

        /**
         * View tag id under which each cell stores its VideoAutoPlay; getAutoPlayFromView reads
         * it.
         */
        private val AUTO_PLAY_TAG_KEY = R.id.auto_play_video_view_tag_id

        /**
         * A cell must show more than this fraction of its video height to be played, while
         * collectVisiblePlays admits exactly half, so a cell at exactly 0.5 is collected but never
         * chosen.
         */
        private const val MIN_PLAY_RATIO = 0.5f
        private const val MIN_SHOW_RATIO = 0.5f

        /**
         * MSG_AUTO_PLAY runs a full selection pass, MSG_CHECK_PLAY first tries the last started
         * video, and MSG_PLAY_VIDEO starts the cell chosen by schedulePlay.
         */
        private const val MSG_AUTO_PLAY = 1
        private const val MSG_CHECK_PLAY = 2
        private const val MSG_PLAY_VIDEO = 3

        /**
         * The short delay follows a pause of another video and also debounces scroll passes; the
         * long one is used when nothing had to be paused.
         */
        private const val DELAY_SHORT_MS = 50
        private const val DELAY_LONG_MS = 400

        private const val HOME_CATEGORY_ACTIVITY_NAME = "HomeCategoryActivity"
        private const val SUBSCRIBE_ACTIVITY_NAME = "SeeyouBottomSubscribeActivity"

        /**
         * Shared by every helper and keyed by the caller's integer; the state outlives individual
         * helpers and holds the live helper, finished sources and the active flag.
         */
        private val helpersByKey = LinkedHashMap<Int, VideoSelectionState>()

        /**
         * Replaces any helper under the same key: the old one is destroyed, but its state is
         * reused, so finished sources and the active flag carry over. The disable flag only
         * survives on Wi-Fi, e.g. disableHomeAutoPlay = true off Wi-Fi gives a helper that is not
         * disabled.
         */
        fun create(key: Int, recyclerView: ViewGroup, playerName: String, disableHomeAutoPlay: Boolean): HomeVideoAutoPlayHelper {
            try {
                if (helpersByKey.containsKey(key)) {
                    helpersByKey[key]?.selectedItem?.destroy()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val helper = HomeVideoAutoPlayHelper(
                    recyclerView,
                    playerName,
                    disableHomeAutoPlay && isConnected(),
                    key.toString()
            )
            // The state is created on first use of a key and then kept until release.
            val state = helpersByKey[key] ?: VideoSelectionState().also { helpersByKey[key] = it }
            state.selectedItem = helper
            return helper
        }

        /**
         * Destroys the helper and drops its state, so finished sources for that key are forgotten.
         */
        fun release(key: Int) {
            try {
                if (helpersByKey.containsKey(key)) {
                    helpersByKey[key]?.selectedItem?.destroy()
                    helpersByKey.remove(key)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun isConnected(): Boolean {
            return NetworkUtils.isWifi(mfContext())
        }

        /**
         * Forwards page visibility to the helper registered for the key; an unknown key is
         * ignored.
         */
        fun onLifecycleChanged(key: Int, visible: Boolean) {
            helpersByKey[key]?.selectedItem?.onVisibilityChanged(visible)
        }
    }

    /**
     * Upper bound for a visible rect's bottom edge in getVisibleRatio.
     */
    private val screenHeight: Int = DeviceUtils.getDisplayHeight(mfContext())
    /**
     * Filled lazily by getHalfScreenHeight; zero means not yet computed.
     */
    private var halfScreenHeight: Int = 0

    /**
     * Held weakly so a recycled cell view is not kept alive; set in onStart.
     */
    private var lastVideoRef: WeakReference<BaseVideoView?>? = null
    /**
     * Inner handler on the main looper that calls back into this helper, so destroy has to clear
     * its messages.
     */
    private val handler: Handler = PlayHandler(Looper.getMainLooper())
    /**
     * Limits the no-network toast to one per offline streak; reset when tryPlay finds a network.
     */
    private var networkToastShown = false

    /**
     * Each scroll change posts a debounced selection pass.
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { scheduleAutoPlay() }

    private val videoListener = object : BaseVideoView.OnVideoListener {
        override fun onBuffering(view: BaseVideoView?, currentBufferPercentage: Int) {}

        // Records the finished video's source under this key so tryPlay skips it later.
        override fun onComplete(view: BaseVideoView) {
            if (view is VipHomeFhVideo) {
                view.getPlaySource()?.let { addPlaySource(it) }
            }
        }

        override fun onError(view: BaseVideoView?, error: Int) {}

        override fun onLoad(view: BaseVideoView?, loading: Boolean) {}

        override fun onPause(view: BaseVideoView?) {}

        override fun onPrepared(view: BaseVideoView?) {}

        override fun onProgress(view: BaseVideoView?, cur: Long, total: Long) {}

        override fun onSeek(view: BaseVideoView?, seek: Long) {}

        // Remembers the latest started video for checkCurrentPlay.
        override fun onStart(view: BaseVideoView) {
            lastVideoRef = WeakReference(view)
        }
    }

    /**
     * True when the top activity is the home category page on the main tab or the subscribe page;
     * the handler only selects and starts videos while this holds.
     */
    private fun isOnBlockedPage(): Boolean {
        return isOnHomeCategoryTab() || isOnSubscribePage()
    }

    /**
     * Compares the top activity's simple class name and the tab type; no top activity or any
     * exception gives false.
     */
    private fun isOnHomeCategoryTab(): Boolean {
        try {
            val activity = PageWatcher.getInstance().pageTracker.topActivity ?: return false
            val activityName = activity.javaClass.simpleName
            return HOME_CATEGORY_ACTIVITY_NAME == activityName && MainTabTypeController.getInstanceLazy().tabType == MainTabTypeController.TAB_TYPE_MAIN
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Needs a video view that, with all its ancestors, is visible, as View.isShown checks.
     */
    private fun isPlayViewShown(play: VideoAutoPlay?): Boolean {
        return play != null && play.autoPlayVideoView != null && play.autoPlayVideoView.isShown
    }

    private fun isOnSubscribePage(): Boolean {
        var handled = false
        try {
            val currentActivity = PageWatcher.getInstance().pageTracker.topActivity
            val activityName = currentActivity?.javaClass?.simpleName
            handled = SUBSCRIBE_ACTIVITY_NAME == activityName
        } catch (e: Exception) {}
        return handled
    }

    private fun getLastVideo(): BaseVideoView? {
        return lastVideoRef?.get()
    }

    /**
     * Called by create and release when a key's helper is replaced or removed: stops scroll
     * callbacks, drops every pending message and forgets the last video.
     */
    private fun destroy() {
        try {
            removeScrollListener()
            handler?.let {
                it.removeCallbacksAndMessages(null)
            }
            lastVideoRef?.clear()
        } catch (_: Exception) {
        }
    }

    /**
     * When hidden, pending work is cancelled and every cell paused; when visible, a check pass is
     * queued unless shouldSkip holds, in which case nothing happens.
     */
    private fun onVisibilityChanged(visible: Boolean) {
        try {
            if (visible && shouldSkip()) return

            if (!visible) {
                handler?.removeCallbacksAndMessages(null)
                pauseAll()
            } else {
                handler?.sendEmptyMessage(MSG_CHECK_PLAY)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Computed once from a different screen-height source than screenHeight and cached, e.g. 2000
     * gives 1000.
     */
    private fun getHalfScreenHeight(): Int {
        if (halfScreenHeight > 0) {
            return halfScreenHeight
        }
        val height = DeviceUtils.getScreenHeightLegacy(AppContextHolder.getContext())
        halfScreenHeight = height / 2
        return halfScreenHeight
    }

    /**
     * Returns whether playback was started; it returns false when the cell is not a View, its
     * source already finished under this key, there is no network, or the cell is already playing.
     */
    private fun tryPlay(play: VideoAutoPlay?): Boolean {
        if (play is View) {
            var playSource: String? = null

            if (play is VipHomeFhVideo) {
                playSource = (play as VipHomeFhVideo).getPlaySource()
            }

            if (containsPlaySource(playSource)) {
                return false
            } else {
                val child = play as View
                val percents = getVisibleRatio(child)
                if (play.getAutoPlayVideoView() is BaseVideoView) {
                    val autoPlayView = play.autoPlayVideoView as BaseVideoView
                    // Removing before adding keeps the listener registered once even when the same
                    // cell is tried repeatedly.
                    autoPlayView.removeOnVideoListener(videoListener)
                    autoPlayView.addOnVideoListener(videoListener)
                }
                var isPlay = false
                val isPlaying = play.autoIsPlaying()
                if (!isPlaying) {
                    if (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                        networkToastShown = false
                        isPlay = play.autoPlay(percents.toDouble())
                    } else {
                        if (!networkToastShown) {
                            ToastUtils.showToastResSafely(AppContextHolder.getContext(), R.string.not_network)
                        }
                        networkToastShown = true
                        return false
                    }
                }
                LogUtils.info(TAG, "player is play:$isPlay,perecents:$percents,isPlaying:$isPlaying")
                return isPlay
            }
        } else {
            LogUtils.warn(TAG, "play can not play:$play")
            return false
        }
    }

    /**
     * Prefers the video started last: if its cell is still a child, more than half visible and at
     * distance 0, it is tried directly; otherwise a full selection pass is posted with no delay.
     */
    private fun checkCurrentPlay() {
        try {
            if (shouldSkip()) return

            var playLayout = getLastVideo()
            if (playLayout != null) {
                val count = recyclerView!!.childCount
                if (count > 0) {
                    var i = 0
                    while (true) {
                        val index = i++
                        val child = recyclerView.getChildAt(index)
                        val autoPlay = getAutoPlayFromView(child, AUTO_PLAY_TAG_KEY)
                        if (autoPlay != null) {
                            val playPosition = PlayPosition(autoPlay, getVisibleRatio(autoPlay.autoPlayVideoView))
                            // Distance is an absolute value and never negative, so this needs the
                            // video's centre exactly on the half-height line.
                            if (autoPlay === playLayout && playPosition.ratio > MIN_PLAY_RATIO
                                    && playPosition.distance != Int.MAX_VALUE
                                    && playPosition.distance <= 0) {
                                tryPlay(autoPlay)
                                return
                            }
                        }
                        // The index is taken before incrementing, so children 0 to count-1 are
                        // each visited once.
                        if (i >= count) {
                            break
                        }
                    }
                }
            }
            postAutoPlay(0)
        } catch (e: Exception) {
        }
    }

    /**
     * Debounces by dropping any pending pass before posting a new one, so a burst of scroll events
     * yields one pass delayMs after the last; nothing is posted while shouldSkip holds.
     */
    private fun postAutoPlay(delayMs: Int) {
        try {
            if (shouldSkip()) return

            handler?.let {
                if (it.hasMessages(MSG_AUTO_PLAY)) {
                    it.removeMessages(MSG_AUTO_PLAY)
                }
                val msg = it.obtainMessage(MSG_AUTO_PLAY)
                msg.what = MSG_AUTO_PLAY
                it.sendMessageDelayed(msg, delayMs.toLong())
            }
        } catch (_: Exception) {
        }
    }


    private fun getPreviousActivity(): Activity? {
        return try {
            var lastActivityRef: SoftReference<Activity>? = null
            PageWatcher.getInstance().pageTracker.activityStack?.let { refs ->
                if (refs.size >= 2) {
                    lastActivityRef = refs[refs.size - 2]
                }
            }
            lastActivityRef?.get()
        } catch (_: Exception) {
            null
        }
    }

    private fun pauseAll() {
        pauseAllVideos()
    }

    /**
     * Pauses every shown, playing cell other than activePlay and reports whether any was paused;
     * schedulePlay uses that to pick the shorter delay.
     */
    private fun pauseOtherPlaying(activePlay: VideoAutoPlay?): Boolean {
        var paused = false
        try {
            val count = recyclerView.childCount
            var i = 0
            while (i < count) {
                val index = i++
                val child = recyclerView.getChildAt(index)
                val autoPlay = getAutoPlayFromView(child, AUTO_PLAY_TAG_KEY)
                if (isPlayViewShown(autoPlay) && autoPlay !== activePlay && autoPlay?.autoIsPlaying() == true) {
                    autoPlay?.autoPausePlay()
                    paused = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return paused
    }

    private fun removeScrollListener() {
        try {
            recyclerView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        } catch (_: Exception) {
        }
    }

    /**
     * Gathers shown cells whose video is at least half visible, in child order, each with its
     * distance computed at construction.
     */
    private fun collectVisiblePlays(): MutableList<PlayPosition> {
        val list = ArrayList<PlayPosition>(recyclerView.childCount)
        val count = recyclerView.childCount
        var i = 0

        while (i < count) {
            val child = recyclerView.getChildAt(i)
            val play = getAutoPlayFromView(child, AUTO_PLAY_TAG_KEY)
            if (isPlayViewShown(play)) {
                var percent = getVisibleRatio(play?.autoPlayVideoView)
                if (!(percent < MIN_SHOW_RATIO)) {
                    LogUtils.debug(TAG, "视频播放器，percent：$percent")
                    list.add(PlayPosition(play, percent))
                }
            }
            i++
        }
        return list
    }

    /**
     * Stored in the shared state, not the helper, so it survives create replacing this helper.
     */
    private fun addPlaySource(playSource: String) {
        val state = helpersByKey[getKey()]
        state?.selectedIds?.add(playSource)
    }

    /**
     * Picks the target now but starts it later: a pending play message is replaced, and the holder
     * carries the target, which may be null, in which case tryPlay logs and returns false.
     */
    private fun schedulePlay() {
        try {
            val bestPlay = pickBestPlay()
            val delay = when {
                pauseOtherPlaying(bestPlay) -> DELAY_SHORT_MS
                else -> DELAY_LONG_MS
            }
            handler.let {
                it.removeMessages(MSG_PLAY_VIDEO)
                it.obtainMessage(MSG_PLAY_VIDEO).apply {
                    obj = PlayHolder().apply { play = bestPlay }
                }.let { msg -> it.sendMessageDelayed(msg, delay.toLong()) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any connection other than Wi-Fi counts as offline, so auto-play needs Wi-Fi; an exception
     * counts as online.
     */
    private fun isOffline(): Boolean {
        return try {
            !NetworkUtils.isWifi(mfContext())
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    /**
     * Chooses the candidate with ratio above 0.5 and the smallest distance, ties keeping the
     * earlier child. With half height 1000, centres at 800 and 1150 give distances 200 and 150, so
     * the second wins.
     */
    private fun pickBestPlay(): VideoAutoPlay? {
        val list = collectVisiblePlays()
        if (list.isEmpty()) return null
        var best: PlayPosition? = null
        try {
            for (position in list) {
                val play = position.play
                if (play?.autoPlayVideoView != null
                        && position.ratio > MIN_PLAY_RATIO
                        && position.distance != Int.MAX_VALUE
                        && (best == null || best.distance > position.distance)) {
                    best = position
                }
            }
        } catch (_: Exception) {
        }
        return best?.play
    }

    /**
     * Pauses every tagged cell regardless of whether it is shown or playing, and reports whether
     * any was found.
     */
    private fun pauseAllVideos(): Boolean {
        var paused = false
        try {
            val visibleCount = recyclerView.childCount
            var index = 0
            while (index < visibleCount) {
                val i = index++
                val child = recyclerView.getChildAt(i) ?: continue
                val play = getAutoPlayFromView(child, AUTO_PLAY_TAG_KEY) ?: continue
                play.autoPausePlay()
                paused = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return paused
    }

    /**
     * onlyKey comes from the int key in create, so this recovers it; a non-numeric key falls back
     * to 0.
     */
    private fun getKey(): Int {
        return onlyKey.toIntOrNull() ?: 0
    }

    /**
     * The tag must be both VideoAutoPlay and View, which is what tryPlay's View branch relies on.
     */
    private fun getAutoPlayFromView(view: View?, key: Int): VideoAutoPlay? {
        if (view == null) return null
        val tag = view.getTag(key)
        return if (tag is VideoAutoPlay && tag is View) tag else null
    }

    /**
     * Visible height over full view height, counted only when the visible rect's bottom lies
     * within 0 to screenHeight, otherwise 0. A 400 px view with visible rect 600 to 800 gives 0.5.
     */
    private fun getVisibleRatio(view: View?): Float {
        var ratio = 0f
        if (view != null && view.isShown) {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)

            val tw = rect.bottom - rect.top
            val th = view.height

            if (rect.bottom in 0..screenHeight) {
                ratio = tw.toFloat() / th.toFloat()
            }

            LogUtils.debug(TAG, "视频播放器区域；recttop：" + rect.top + ",rectbottom:" + rect.bottom + ",isAttachedToWindow:" + ViewCompat.isAttachedToWindow(view) + ",rvtop:" + recyclerView!!.top + ",rvbottom:" + recyclerView!!.bottom)
            LogUtils.debug(TAG, "视频播放器区域 global ratio: $ratio")
        }
        return ratio
    }

    /**
     * Scans children from last to first; only BaseVideoView players that are both shown and
     * playing count.
     */
    private fun isAnyVideoPlaying(viewGroup: ViewGroup?): Boolean {
        if (viewGroup == null) return false
        try {
            var visibleCount = viewGroup.childCount - 1
            while (visibleCount >= 0) {
                val i = visibleCount--
                val childAt = viewGroup.getChildAt(i)
                        ?: continue
                val tag = childAt.getTag(AUTO_PLAY_TAG_KEY)
                if (tag !is VideoAutoPlay) {
                    continue
                }
                val videoPlayer = (tag as VideoAutoPlay).autoPlayVideoView
                if (videoPlayer is BaseVideoView) {
                    val play = videoPlayer
                    if (!play.isShown || !play.isPlaying) {
                        continue
                    }
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * True only when the key's state exists and already holds this source.
     */
    private fun containsPlaySource(playSource: String?): Boolean {
        val state = helpersByKey[getKey()]
        return state?.selectedIds?.contains(playSource) == true
    }

    /**
     * Disabled until onResume marks the state active; a missing state also counts as disabled.
     */
    private fun isDisabled(): Boolean {
        val state = helpersByKey[getKey()]
        val selected = state?.selectionActive
        return selected == false || selected == null
    }

    /**
     * homeAutoPlayDisabled is fixed at construction, while the Wi-Fi and active checks are re-read
     * on each call.
     */
    private fun shouldSkip(): Boolean {
        return homeAutoPlayDisabled || isOffline() || isDisabled()
    }


    /**
     * Runs every message on the main thread and swallows all exceptions; the holder is read for
     * each message, but only MSG_PLAY_VIDEO carries one.
     */
    private inner class PlayHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            try {
                val holder = msg.obj as PlayHolder?
                when (msg.what) {
                    MSG_AUTO_PLAY -> {
                        if (isOnBlockedPage()) {
                            schedulePlay()
                        }
                    }
                    MSG_CHECK_PLAY -> checkCurrentPlay()
                    MSG_PLAY_VIDEO -> {
                        val play = holder?.play
                        if (isOnBlockedPage()) {
                            tryPlay(play)
                        }
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Message payload that carries the chosen target from schedulePlay to tryPlay.
     */
    private class PlayHolder {
        var play: VideoAutoPlay? = null
    }

    /**
     * Snapshot of a cell's visible ratio and of how far its video's vertical centre sits from half
     * the screen height, measured once in init.
     */
    private inner class PlayPosition(
            var play: VideoAutoPlay?,
            var ratio: Float) {
        var distance: Int

        init {
            // MAX_VALUE remains when there is no video view or measuring throws, and callers
            // reject such positions.
            var dis = Int.MAX_VALUE
            try {
                play?.autoPlayVideoView?.let { view ->
                    val rect = Rect()
                    view.getGlobalVisibleRect(rect)

                    // A rect whose bottom is not above 0 gets centre 0, so its distance equals
                    // half height. Rect 600 to 1000 gives centre 800, and with half height 1000 a
                    // distance of 200.
                    val centerY = when {
                        rect.bottom > 0 -> rect.top + (rect.bottom - rect.top) / 2
                        else -> 0
                    }
                    dis = abs(centerY - getHalfScreenHeight())
                }
            } catch (_: Exception) {
            }
            distance = dis
        }
    }

    /**
     * Removing first prevents a double registration when this is called more than once.
     */
    fun addScrollListener() {
        try {
            recyclerView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            recyclerView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        } catch (_: Exception) {
        }
    }

    /**
     * Marks the key's state active, which lifts isDisabled, then queues a pass after the short
     * delay.
     */
    fun onResume() {
        helpersByKey[getKey()]?.selectionActive = true
        scheduleAutoPlay()
    }

    /**
     * Shows a toast only when isOnBlockedPage holds and some cell is playing: a no-network
     * message, or the cellular-play string for type codes 2, 3 or 5.
     */
    fun showCellularToast(networkType: Int) {
        if (isOnBlockedPage() && isAnyVideoPlaying(recyclerView)) {
            if (!NetworkUtils.isNetworkAvailable(mfContext())) {
                ToastUtils.showToast(mfContext(), "网络不见了，请检查网络")
            } else if (networkType == 2
                    || networkType == 3
                    || networkType == 5) {
                ToastUtils.showToast(AppContextHolder.getContext(), mfContext().getString(R.string.fh_main_cellular_play))
            }
        }
    }

    fun isHomeAutoPlayDisabled(): Boolean {
        return homeAutoPlayDisabled
    }

    /**
     * Entry point for outside callers and for the scroll listener.
     */
    fun scheduleAutoPlay() {
        postAutoPlay(DELAY_SHORT_MS)
    }
}
