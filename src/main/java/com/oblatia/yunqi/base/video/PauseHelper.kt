/*
 * Keeps a copy of the video's last rendered frame and shows it, together with the matching operate
 * or complete UI, when the video is paused. The init block hooks into the YunqiVideoView for
 * last-frame requests, attach and detach, screen changes and render start. Reattaching after a
 * detach that was not part of a screen switch restores the paused state on the main thread.
 * onDestroy removes the last-frame callback and recycles the copied bitmap.
 */
package com.oblatia.yunqi.base.video

import android.arch.lifecycle.LifecycleOwner
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.oblatia.framework.ui.video2.VideoOperateLayout
import com.oblatia.period.base.R
import com.oblatia.yunqi.base.utils.AlwaysResumedOwner
import com.oblatia.yunqi.base.utils.AppLogger
import com.oblatia.yunqi.base.utils.AutoReleaseLifecycleObserver

open class PauseHelper(protected val videoView: YunqiVideoView, lifecycleOwner: LifecycleOwner? = null) :
    AutoReleaseLifecycleObserver(lifecycleOwner ?: AlwaysResumedOwner()),
    View.OnAttachStateChangeListener {
    protected var pauseImageView: ImageView? = null
    protected var lastFrame: Bitmap? = null
    /**
     * Set by both screen-change callbacks and cleared on the next attach, so the attach that
     * follows a full or normal screen switch does not redraw the paused state.
     */
    protected var visibilityLocked = false
    protected var detached = false

    var showPauseCallback: ShowPauseCallback? = null
    protected val logTag = "PauseHelper"
    val playImageView: ImageView?
        get() = videoView.operateLayout?.playImv

    /**
     * 更新最后一帧时生成图片
     */
    var lastFrameEnabled = true

    /**
     * 暂停时是否显示操作UI，如：进度条，播放按钮
     */
    var showOperationOnPause = true

    init {
        videoView.setShowLastFrameCallback {
            tryGenerateLastFrame()
        }
        videoView.addOnAttachStateChangeListener(this)

        videoView.addScreenListener(object : VideoOperateLayout.OnScreenChangeListener {
            override fun onFullScreen() {
                visibilityLocked = true
            }

            override fun onNormalScreen() {
                visibilityLocked = true
            }
        })
        // Passes render start to a MarkView so that a delayed hide of the pause image takes effect
        // at once.
        videoView.addOnRendingStartListener {
            (pauseImageView as? MarkView)?.onRendingStart()
        }
    }

    protected fun recycleBitmap(bmp: Bitmap?) {
        if (bmp != null && !bmp.isRecycled) {
            bmp.recycle()
        }
    }

    fun releaseLastFrame() {
        recycleBitmap(lastFrame)
        lastFrame = null
    }

    protected open fun tryGenerateLastFrame() {
        if (!lastFrameEnabled) {
            return
        }
        generateLastFrameBitmap()
    }

    /**
     * Unlike showPausedState, this pauses playback and does not show the last frame image.
     */
    open fun pauseAndShowOverlay() {
        videoView.pausePlay()
        if (showOperationOnPause) {
            videoView.operateLayout?.showOperationView()
            videoView.operateLayout?.showPlayIvState(true)
        } else {
            videoView.operateLayout?.showInit()
        }
        showPauseCallback?.onShowPause()
    }

    /**
     * 显示视频暂停时的图片
     * */
    open fun showLastFrameImage() {
        lastFrame?.let { frame ->
            if (!frame.isRecycled) {
                AppLogger.debug(logTag, "showLastFrameImage")
                // Hides the cover before showing the copied frame in the pause image view.
                videoView.videoCoverImv?.visibility = View.GONE
                pauseImageView?.apply {
                    setImageBitmap(frame)
                    visibility = View.VISIBLE
                    if (this is MarkView) {
                        // 1s 后消除
                        delayHide = true
                    }
                }
            }
        }
    }

    open fun showPausedState() {
        playImageView?.visibility = View.GONE
        // 5: 播放完成状态
        if (videoView.state != 5) {
            if (showOperationOnPause) {
                videoView.operateLayout?.showOperationView()
            } else {
                videoView.operateLayout?.showInit()
                if (videoView.isInPlayState) {
                    playImageView?.visibility = View.GONE
                }
            }
        } else {
            videoView.completeLayout.show()
        }
        showLastFrameImage()
        showPauseCallback?.onShowPause()
    }

    override fun onDestroy() {
        videoView.setShowLastFrameCallback(null)
        releaseLastFrame()
        super.onDestroy()
    }

    override fun onViewAttachedToWindow(v: View?) {
        val oldDetached = detached
        detached = false
        // The check runs in a later main-thread message, which reads visibilityLocked and clears
        // it then, so one lock covers only one attach.
        getMainHandler().post {
            val oldLocked = visibilityLocked
            visibilityLocked = false
            if (!lastFrameEnabled) {
                return@post
            }
            // Example: detach then attach with no screen change gives oldDetached true and
            // oldLocked false, so showPausedState runs. After a full-screen switch oldLocked is
            // true, so it is skipped.
            if (oldDetached && !oldLocked) {
                // 上次已 detach，且刚好没有处于横竖屏切换期间
                showPausedState()
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View?) {
        detached = true
    }

    protected open fun generateLastFrameBitmap() {
        if (videoView.playedTime <= 0) {
            // 已经播放过一次才能生成，否则可能是一次无效的加载
            AppLogger.warn(logTag, "invalid play, do not generateLastFrameBitmap")
            return
        }
        pauseImageView = videoView.findViewById(R.id.video_pause_imv)
        var bitmap: Bitmap? = null
        // The source is only the bitmap shown by video_pause_imv, and only while that view is
        // visible.
        if (pauseImageView?.visibility == View.VISIBLE) {
            bitmap = (pauseImageView?.drawable as? BitmapDrawable)?.bitmap
        }
        // Skips a recycled bitmap and the one already held. The old copy is recycled before a new
        // mutable copy replaces it, so lastFrame never shares the view's own bitmap.
        if (bitmap != null && !bitmap.isRecycled && bitmap !== lastFrame) {
            AppLogger.debug(logTag, "generateLastFrameBitmap")
            recycleBitmap(lastFrame)
            lastFrame = bitmap.copy(bitmap.config, true)
        }
    }
}
