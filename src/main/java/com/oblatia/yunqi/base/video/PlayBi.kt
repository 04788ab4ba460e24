/*
 * Reports one playback segment at a time to a subclass through postEvent, built from a
 * YunqiVideoView's play-state and progress callbacks. bind registers the listeners. Progress fills
 * in the start position, the latest position and the total length. A manual play sets the start
 * type, and state 3 falls back to automatic. An end state rounds the collected milliseconds to
 * seconds, posts them and resets, keeping only the video ID and the previous end.
 */
package com.oblatia.yunqi.base.video

import com.oblatia.framework.ui.video2.BaseVideoView
import com.oblatia.yunqi.base.utils.AppLogger
import kotlin.math.abs

abstract class PlayBi : YunqiVideoView.PlayStateChangedListener {
    private var videoId: Long = 0
    private var startType = -1
    private var position: Long = -1
    private var lastEndPosition: Long = -1
    private var startPosition: Long = -1
    private var duration: Long = -1
    override fun onPlayStateChanged(
        view: YunqiVideoView?,
        previousState: Int,
        state: Int
    ) {
        // Only states 3, 4, 5, 6 and 7 are handled. State 5 ends a segment as interrupted, 4, 6
        // and 7 end it as normal, and every other state is ignored.
        when (state) {
            3 -> {
                if (startType < 0) {
                    startType = START_TYPE_AUTO
                }
                AppLogger.debug(TAG, "start：$startType")
            }
            5 -> reportEnd(TYPE_INTERRUPTED)
            4, 6, 7 -> reportEnd(TYPE_NORMAL)
        }
    }

    /**
     * @param duration      s
     * @param startDuration s
     * @param endDuration   s
     */
    protected abstract fun postEvent(
        videoId: Long,
        duration: Int,
        startDuration: Int,
        endDuration: Int,
        startType: Int,
        endType: Int
    )

    private fun reportEnd(endType: Int) {
        AppLogger.debug(TAG, "end：" + endType + " position=" + position)
        // A segment is posted only if a start type was set, progress was seen and the position
        // moved. Otherwise it is dropped with a warning, but reset still runs.
        if (startType >= 0 && startPosition >= 0 && position >= 0 && duration >= 0 && startPosition != position) {
            // A start within 500 ms of the previous end is snapped to that end, so back-to-back
            // segments join.
            if (lastEndPosition >= 0 && abs(startPosition - lastEndPosition) < 500) {
                startPosition = lastEndPosition
            }
            // Example: start 12,340 ms, position 30,600 ms and length 30,000 ms give 12, 31 and 30
            // seconds. Since 31 is greater than 30, the end becomes 30.
            val startDuration = toSeconds(startPosition)
            var endDuration = toSeconds(position)
            val duration = toSeconds(duration)
            if (endType == TYPE_INTERRUPTED || endDuration > duration) {
                endDuration = duration
            }
            // Clamping can push the end below the start, so minOf keeps the posted start at or
            // below the end.
            postEvent(
                videoId,
                duration,
                minOf(startDuration, endDuration),
                endDuration,
                startType,
                endType
            )
            // After an interruption the stored end is cleared, so the next segment is not joined
            // to it. Otherwise the rounded end is turned back into milliseconds.
            lastEndPosition =
                if (endType == TYPE_INTERRUPTED) -1L else endDuration * 1000L
        } else {
            AppLogger.warn(TAG, "end error")
        }
        reset()
    }

    private fun toSeconds(millis: Long): Int {
        // Rounds half up: 1,499 ms gives 1 and 1,500 ms gives 2.
        return ((millis + 500) / 1000).toInt()
    }

    private fun reset() {
        startType = -1
        startPosition = -1
        position = startPosition
        duration = position
    }

    fun bind(videoView: YunqiVideoView, videoId: Long) {
        this.videoId = videoId
        reset()
        videoView.addPlayStateChangedListener(this)
        videoView.addOnVideoListener(object : NoOpVideoListener() {
            override fun onProgress(view: BaseVideoView?, cur: Long, total: Long) {
                // Only the first total and the first position after a reset are kept. After that,
                // only the latest position is updated.
                if (duration <= 0) {
                    AppLogger.debug(TAG, "total=$total")
                    duration = total
                }
                if (startPosition < 0) {
                    startPosition = cur
                    AppLogger.debug(TAG, "startPosition=$cur")
                }
                position = cur
            }
        })
        videoView.addOnManualPlayListener(object : YunqiVideoView.OnManualPlayListener {
            override fun onManualPlay(bv: YunqiVideoView?, fromStartVideo: Boolean) {
                startType =
                    START_TYPE_MANUAL
            }

            override fun onManualPause(bv: YunqiVideoView?) {
                //ignore
            }
        })
    }

    companion object {
        const val TAG = "YunqiVideo_PlayBi"
        const val TYPE_NORMAL = 1
        const val TYPE_INTERRUPTED = 2
        const val START_TYPE_AUTO = 1
        const val START_TYPE_MANUAL = 2
    }
}
