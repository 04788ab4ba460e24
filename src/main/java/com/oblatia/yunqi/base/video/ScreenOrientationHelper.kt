/*
 * Keeps an activity's requested orientation in step with a video view's full-screen state and,
 * when enabled, with the device's physical rotation. Layout callbacks go to handleFullScreen and
 * handleNormalScreen, which set the orientation and lock it after a manual switch. Sensor readings
 * go to handleSensorOrientation and handleSensorPortrait, which delay a switch by 500 ms and skip
 * it while a lock disagrees. lockCount tells sensor switches from manual ones. A repeating
 * five-second check restores a consistent orientation until onDestroy.
 */
package com.oblatia.yunqi.base.video

import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v4.app.FragmentActivity
import android.text.format.DateUtils
import android.view.OrientationEventListener
import com.oblatia.framework.ui.video2.BaseVideoView
import com.oblatia.framework.ui.video2.VideoOperateLayout
import com.oblatia.yunqi.base.debug.DebugAlert
import com.oblatia.yunqi.base.utils.AppLogger
import com.oblatia.yunqi.base.utils.AutoReleaseLifecycleObserver

/**
 * 视频全屏 自动旋转
 */
class ScreenOrientationHelper(private val activity: FragmentActivity, videoView: BaseVideoView) :
    AutoReleaseLifecycleObserver(activity) {
    private val operateLayout: VideoOperateLayout
    /**
     * Holds up to ten recent switch labels, oldest first, with no two equal neighbours.
     */
    private val orientationHistory: MutableList<String> = ArrayList()

    /**
     * Set by a manual switch. While it is set, sensor readings for the other orientation are only
     * recorded. It is cleared as soon as the sensor reports the locked orientation itself.
     */
    private var lockedOrientation = NO_ORIENTATION
    private var currentOrientation = PORTRAIT
    /**
     * Target of the delayed switch in flight, so repeated readings of the same angle do not
     * restart the timer. It is cleared when the layout reports a screen change.
     */
    private var pendingSensorOrientation = NO_ORIENTATION
    private val handler: Handler = Handler(Looper.getMainLooper())

    private var reverseSensor = false
    /**
     * Set to 2 by a sensor switch and decremented by each handleFullScreen or handleNormalScreen
     * call. A value above 0 after the decrement marks the switch as sensor-driven.
     */
    private var lockCount = 0
    private var autoRotateEnabled = false
    private var landscapeAllowed = false
    private var portraitAllowed = false
    private var screenChangeListener: VideoOperateLayout.OnScreenChangeListener? = null

    init {
        operateLayout = videoView.operateLayout
        operateLayout.setAllowLandscapeWhenFullScreen(false)
        operateLayout.setAllowPortraitWhenNormalScreen(false)
        operateLayout.setOnScreenChangeListener(object : VideoOperateLayout.OnScreenChangeListener {
            override fun onFullScreen() {
                this@ScreenOrientationHelper.handleFullScreen()
            }

            override fun onNormalScreen() {
                this@ScreenOrientationHelper.handleNormalScreen()
            }
        })
        // 每5秒校正一次：小屏应为竖屏，全屏应为横屏
        handler.postDelayed(object : Runnable {
            override fun run() {
                // Reverse landscape also counts as correct in full screen, and a wrong value is
                // replaced with plain landscape. The runnable reposts itself until onDestroy
                // clears the handler.
                if (!this@ScreenOrientationHelper.operateLayout.isFullScreen && this@ScreenOrientationHelper.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    AppLogger.warn(LOG_TAG, "normal screen but not portrait")
                    DebugAlert.showTestToast("全屏切换出错啦！！！")
                    this@ScreenOrientationHelper.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else if (this@ScreenOrientationHelper.operateLayout.isFullScreen && this@ScreenOrientationHelper.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    && this@ScreenOrientationHelper.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                ) {
                    AppLogger.warn(LOG_TAG, "full screen but not landscape")
                    DebugAlert.showTestToast("全屏切换出错啦！！！")
                    this@ScreenOrientationHelper.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                handler.postDelayed(this, 5 * DateUtils.SECOND_IN_MILLIS)
            }
        }, 5 * DateUtils.SECOND_IN_MILLIS)
        landscapeAllowed = true
        portraitAllowed = true
    }

    /**
     * Declared after init, so it is built after the init block runs and init must not use it. It
     * is enabled only by setAutoRotateEnabled(true).
     */
    private val orientationListener: OrientationEventListener =
        object : OrientationEventListener(activity) {
            override fun onOrientationChanged(orientation: Int) {
                val o = angleToOrientation(orientation)
                // Keeps the last definite reading, and angles that map to NO_ORIENTATION leave it
                // unchanged. handleFullScreen uses it to choose a landscape side for manual
                // switches.
                if (o != currentOrientation && o != NO_ORIENTATION) {
                    AppLogger.debug(
                        LOG_TAG,
                        "screen orientation changed: $currentOrientation -> $o"
                    )
                    currentOrientation = o
                }
                AppLogger.debugIfEnabled(
                    LOG_TAG,
                    "onOrientationChanged: orientation=" + orientation +
                            ", o=" + o + ", locked=" + isAccelerometerRotationOff()
                )
                when (o) {
                    LANDSCAPE -> handleSensorOrientation(false)
                    REVERSE_LANDSCAPE -> {
                        handleSensorOrientation(true)
                    }
                    PORTRAIT -> handleSensorPortrait()
                }
            }
        }

    /**
     * LANDSCAPE, PORTRAIT and REVERSE_LANDSCAPE have the same values as the matching
     * ActivityInfo.SCREEN_ORIENTATION constants, so they are passed to the activity unchanged.
     */
    var requestedOrientation: Int
        get() {
            return activity.requestedOrientation
        }
        set(requestedOrientation) {
            activity.requestedOrientation = requestedOrientation
        }

    fun isAccelerometerRotationOff(): Boolean {
        // If the auto-rotate setting is absent, the default of 0 makes this report rotation as
        // off.
        return Settings.System.getInt(
            activity.contentResolver,
            Settings.System.ACCELEROMETER_ROTATION,
            0
        ) == 0
    }

    /**
     * Maps the sensor angle into four results. 0..30 and 330..360 give PORTRAIT. 60..120 gives
     * REVERSE_LANDSCAPE and 240..300 gives LANDSCAPE. Everything else, including -1 from
     * OrientationEventListener.ORIENTATION_UNKNOWN, gives NO_ORIENTATION. Example: 90 gives
     * REVERSE_LANDSCAPE and 45 gives NO_ORIENTATION.
     */
    private fun angleToOrientation(angle: Int): Int {
        return if (angle in 0..360) {
            if (angle > DEAD_ZONE_DEGREES && angle < (360 - DEAD_ZONE_DEGREES)) {
                if (angle !in 150..210 && (angle in 60..120 || angle in 240..300)) {
                    if (angle in 60..120) REVERSE_LANDSCAPE else LANDSCAPE
                } else {
                    NO_ORIENTATION
                }
            } else {
                PORTRAIT
            }
        } else {
            NO_ORIENTATION
        }
    }

    private fun handleSensorOrientation(reverse: Boolean) {
        val targetOrientation = if (reverse) REVERSE_LANDSCAPE else LANDSCAPE
        // Here the lock can only be PORTRAIT or none. So both checks below fail only under a
        // manual portrait lock, and in that case the reading is recorded without rotating.
        if (lockedOrientation == LANDSCAPE || lockedOrientation == REVERSE_LANDSCAPE) lockedOrientation =
            NO_ORIENTATION
        if (!landscapeAllowed || !isAutoRotateActive()) return
        if (pendingSensorOrientation == targetOrientation) return
        if (operateLayout.isFullScreen && requestedOrientation == targetOrientation) return
        if (!matchesLockedOrientation(LANDSCAPE) && !matchesLockedOrientation(
                REVERSE_LANDSCAPE
            )
        ) {
            recordOrientation(AUTO_LANDSCAPE)
        } else {
            pendingSensorOrientation = targetOrientation
            // Runs after 500 ms unless a newer reading replaces it. Setting lockCount to 2 makes
            // handleFullScreen drop it to 1 and apply reverseSensor. If the layout is already full
            // screen, handleFullScreen is called directly to turn between the two landscape sides.
            debounce(Runnable {
                reverseSensor = reverse
                lockCount = 2
                if (!operateLayout.isFullScreen) {
                    AppLogger.debug(LOG_TAG, "sensor to landscape")
                    operateLayout.fullScreen()
                } else {
                    AppLogger.debug(LOG_TAG, "sensor to landscape2")
                    handleFullScreen()
                }
            })
        }
    }

    private fun matchesLockedOrientation(orientation: Int): Boolean {
        return lockedOrientation == NO_ORIENTATION || orientation == lockedOrientation
    }

    private fun debounce(runnable: Runnable) {
        // Clears every pending callback and message on the handler from getMainHandler, so only
        // the latest reading's switch survives.
        getMainHandler().removeCallbacksAndMessages(null)
        getMainHandler().postDelayed(runnable, 500)
    }

    private fun handleSensorPortrait() {
        if (lockedOrientation == PORTRAIT) lockedOrientation = NO_ORIENTATION
        if (!portraitAllowed || !isAutoRotateActive()) return
        if (pendingSensorOrientation == PORTRAIT) return
        // The sensor only uses portrait to leave full screen.
        if (!operateLayout.isFullScreen) return
        if (!matchesLockedOrientation(PORTRAIT)) recordOrientation(AUTO_PORTRAIT) else {
            pendingSensorOrientation = PORTRAIT
            debounce(Runnable {
                lockCount = 2
                AppLogger.debug(LOG_TAG, "sensor to portrait")
                operateLayout.normalScreen()
            })
        }
    }

    private fun handleFullScreen() {
        try {
            AppLogger.debug(LOG_TAG, "onFullScreen")
            getMainHandler().removeCallbacksAndMessages(null)
            pendingSensorOrientation = NO_ORIENTATION
            // Example: a sensor switch sets lockCount to 2, and this call makes it 1, so the
            // sensor's side is used, no lock is kept and AutoLandscape is recorded. A manual
            // switch with lockCount at 0 makes it -1, uses currentOrientation, locks LANDSCAPE and
            // records ManualLandscape. There is no lower bound.
            if (--lockCount > 0) {
                val orientation =
                    if (reverseSensor) REVERSE_LANDSCAPE else LANDSCAPE
                requestedOrientation = orientation
            } else {
                requestedOrientation =
                    if (currentOrientation == REVERSE_LANDSCAPE) REVERSE_LANDSCAPE else LANDSCAPE
            }
            lockedOrientation = if (lockCount > 0) NO_ORIENTATION else LANDSCAPE
            recordOrientation(if (lockCount > 0) AUTO_LANDSCAPE else MANUAL_LANDSCAPE)
            val listener = screenChangeListener
            listener?.onFullScreen()
        } catch (e: Exception) {
            AppLogger.error(LOG_TAG, "onFullScreen", e)
        }
    }

    private fun handleNormalScreen() {
        try {
            AppLogger.debug(LOG_TAG, "onNormalScreen")
            val listener = screenChangeListener
            getMainHandler().removeCallbacksAndMessages(null)
            pendingSensorOrientation = NO_ORIENTATION
            // Uses the same rule as handleFullScreen: a sensor switch leaves no lock, while a
            // manual one locks PORTRAIT.
            lockCount--
            requestedOrientation = PORTRAIT
            lockedOrientation = if (lockCount > 0) NO_ORIENTATION else PORTRAIT
            recordOrientation(if (lockCount > 0) AUTO_PORTRAIT else MANUAL_PORTRAIT)
            listener?.onNormalScreen()
        } catch (e: Exception) {
            AppLogger.error(LOG_TAG, "onNormalScreen", e)
        }
    }

    private fun recordOrientation(type: String) {
        // Equal consecutive labels are skipped, and past MAX_HISTORY_SIZE the oldest entry is
        // dropped.
        val last = orientationHistory.isNotEmpty()
                && orientationHistory[orientationHistory.size - 1] == type
        if (!last) {
            orientationHistory.add(type)
            if (orientationHistory.size > MAX_HISTORY_SIZE) {
                orientationHistory.removeAt(0)
            }
            AppLogger.debug(LOG_TAG, "orientation history: " + orientationHistory.joinToString("->"))
        }
    }

    fun isAutoRotateActive(): Boolean {
        // Both this class's flag and the system auto-rotate setting must be on.
        return autoRotateEnabled && !isAccelerometerRotationOff()
    }

    fun isPortraitAllowed(): Boolean {
        return portraitAllowed
    }

    fun isLandscapeAllowed(): Boolean {
        return landscapeAllowed
    }

    fun setPortraitAllowed(allowed: Boolean) {
        portraitAllowed = allowed
    }

    fun setLandscapeAllowed(allowed: Boolean) {
        landscapeAllowed = allowed
    }

    fun setAutoRotateEnabled(enabled: Boolean) {
        autoRotateEnabled = enabled
        if (autoRotateEnabled) {
            // Without a usable sensor, the flag goes back to false and the listener stays
            // disabled.
            if (!orientationListener.canDetectOrientation()) {
                AppLogger.warn(LOG_TAG, "no sensor")
                autoRotateEnabled = false
            } else {
                orientationListener.enable()
            }
        } else {
            orientationListener.disable()
        }
    }

    fun getScreenChangeListener(): VideoOperateLayout.OnScreenChangeListener? {
        return screenChangeListener
    }

    fun setScreenChangeListener(screenChangeListener: VideoOperateLayout.OnScreenChangeListener?) {
        this.screenChangeListener = screenChangeListener
    }

    override fun onDestroy() {
        // Stops the five-second check and the sensor callbacks before the base observer runs its
        // own onDestroy.
        handler.removeCallbacksAndMessages(null)
        orientationListener.disable()
        super.onDestroy()
    }

    companion object {
        const val PORTRAIT = 1
        private const val AUTO_PORTRAIT = "AutoPortrait"
        private const val MANUAL_PORTRAIT = "ManualPortrait"

        private const val AUTO_LANDSCAPE = "AutoLandscape"
        private const val LOG_TAG = "ScreenOrientationHelper"
        private const val DEAD_ZONE_DEGREES = 30
        const val LANDSCAPE = 0
        const val REVERSE_LANDSCAPE = 8
        private const val MANUAL_LANDSCAPE = "ManualLandscape"

        private const val MAX_HISTORY_SIZE = 10
        private const val NO_ORIENTATION = -1
    }
}
