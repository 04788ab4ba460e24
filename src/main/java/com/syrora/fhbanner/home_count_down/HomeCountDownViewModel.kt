/*
 * Renders a home banner that, in countdown mode, shows a days/hours/minutes/seconds countdown
 * ticking once per second. bind inflates the layout, styles it and loads its images. It then
 * either starts the countdown through applyInfo, or stops the timer and hides the countdown row. A
 * java.util.Timer fires every second and switches to the main thread to call countDown, which
 * redraws through refreshTexts and decrements remainingSeconds. Going below zero posts a
 * CountDownConstants event on EventBus and stops the timer. The views, remainingSeconds and the
 * timer flags persist across rebinds, and release must be called to end the timer.
 */
package com.syrora.fhbanner.home_count_down

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.talvotix.utils.kotlinext.dip2px
import com.talvotix.utils.kotlinext.runOnMainThread
import com.syrora.R
import com.syrora.fhbanner.home_count_down.state.CountDownConstants
import com.syrora.fhbanner.home_count_down.state.CountDownState
import com.syrora.searchresult.FSHMImgLoadHelper
import com.library.util.EmptyCheckUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus

/**
 * 首页 Banner 倒计时业务状态与渲染处理类。
 */
class HomeCountDownViewModel(val mActivity: Activity) {
    private var countdownLayout: View? = null
    private var backgroundView: ImageView? = null
    private var iconView: ImageView? = null
    private var dayText: TextView? = null
    private var dayUnitText: TextView? = null
    private var hourText: TextView? = null
    private var minuteText: TextView? = null
    private var secondText: TextView? = null
    private var timer: Timer? = null
    private var timerRunning = false
    /**
     * Seconds left to show; -1 means nothing is loaded yet or the count has finished. The value
     * survives rebinds, so redrawing does not restart the count.
     */
    var remainingSeconds: Long = -1
    /**
     * Last remainingCount applied; together with infoApplied it decides whether a bind resets
     * remainingSeconds.
     */
    private var currentMode: Int = 0
    private var infoApplied = false

    fun bind(container: ViewGroup?, countDownInfo: CountDownState?) {
        container ?: return
        countDownInfo ?: return
        try {
            // An intervalMillis of exactly 1 selects countdown mode, and in that mode a
            // non-positive durationMillis hides the whole banner.
            if (countDownInfo.intervalMillis == 1L) {
                if (countDownInfo.durationMillis <= 0) {
                    container.visibility = View.GONE
                    return
                } else {
                    container.visibility = View.VISIBLE
                }
            }
            // Any exception, such as an unparseable title colour, skips the remaining steps and
            // leaves the banner as far as it got.
            inflateBanner(container, countDownInfo)
            loadImages(countDownInfo)
            if (countDownInfo.intervalMillis == 1L) {
                countdownLayout?.visibility = View.VISIBLE
                applyInfo(countDownInfo)
            } else {
                stopTimer()
                countdownLayout?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun release() {
        stopTimer()
    }

    private fun inflateBanner(container: ViewGroup, countDownInfo: CountDownState) {
        // Clears earlier content so repeated binds do not stack banners; the view fields are then
        // rebound to the new layout.
        container.removeAllViews()
        val inflated = LayoutInflater.from(AppContextHolder.getContext())
            .inflate(R.layout.fh_main_home_count_down_banner, container, false)
        bindViews(inflated)
        // Draws the current count before the layout is shown; with the initial -1 this displays
        // zero with the day fields hidden.
        refreshTexts(remainingSeconds)
        container.addView(inflated)
        applyBaseStyle(inflated, countDownInfo)
    }

    private fun applyBaseStyle(inflated: View, countDownInfo: CountDownState) {
        if (EmptyCheckUtil.isNotEmpty(countDownInfo.title)) {
            // title is read as a colour string by Color.parseColor, which throws on a malformed
            // value.
            inflated.setBackgroundColor(Color.parseColor(countDownInfo.title))
        } else {
            inflated.setBackgroundResource(R.color.talvotix_root_bg)
        }
    }

    private fun bindViews(inflated: View) {
        countdownLayout = inflated.findViewById(R.id.fmhcdb_ll_countdown)
        backgroundView = inflated.findViewById<View?>(R.id.fmhcdb_iv_bg) as? ImageView
        iconView = inflated.findViewById<View?>(R.id.fmhcdb_iv_icon) as? ImageView
        dayText = inflated.findViewById<View?>(R.id.fh_main_countdown_num_tv_day) as? TextView
        dayUnitText = inflated.findViewById<View?>(R.id.fh_main_countdown_num_tv_day_unit) as? TextView
        hourText = inflated.findViewById<View?>(R.id.fh_main_countdown_num_tv_hour) as? TextView
        minuteText = inflated.findViewById<View?>(R.id.fh_main_countdown_num_tv_minute) as? TextView
        secondText = inflated.findViewById<View?>(R.id.fh_main_countdown_num_tv_second) as? TextView
    }

    private fun loadImages(countDownInfo: CountDownState) {
        FSHMImgLoadHelper.getInstanceLazy().showImage(
            backgroundView,
            countDownInfo.subtitle,
            uiWidthFun = { DeviceUtils.getDisplayWidth(mActivity).toDouble() },
        )
        FSHMImgLoadHelper.getInstanceLazy().showImage(
            iconView,
            countDownInfo.tag,
            uiHeightFun = { 21.0.dip2px().toDouble() },
        )
    }

    private fun applyInfo(countDownInfo: CountDownState) {
        // Resets the count only on first use or when remainingCount changes, so binding again with
        // the same data keeps the running count instead of restarting from durationMillis.
        if (!infoApplied || currentMode != countDownInfo.remainingCount) {
            infoApplied = true
            remainingSeconds = countDownInfo.durationMillis
            currentMode = countDownInfo.remainingCount
        }
        startTimer()
    }

    private fun startTimer() {
        try {
            if (!timerRunning) {
                // A cancelled Timer cannot be rescheduled, which is why stopTimer discards it and
                // a fresh one is created here.
                if (timer == null) {
                    timer = Timer()
                }
                // Starts immediately and repeats every 1000 ms; runOnMainThread is needed because
                // countDown touches views and the task runs on the timer thread.
                timer?.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        runOnMainThread {
                            countDown()
                        }
                    }
                }, 0, 1000)
                timerRunning = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopTimer() {
        try {
            if (timerRunning) {
                timer?.cancel()
                timer = null
                timerRunning = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun countDown() {
        try {
            // Example: starting at 2, the ticks show 2, 1 and 0; the third tick leaves -1, so the
            // event is posted once and the timer stops.
            val current = remainingSeconds
            if (current < 0) {
                stopTimer()
                return
            }
            remainingSeconds = refreshTexts(current)
            if (remainingSeconds < 0) {
                EventBus.getDefault().post(CountDownConstants())
                stopTimer()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshTexts(seconds: Long): Long {
        // Negative counts display as zero; the returned value is always one less than the input,
        // even when the display was clamped.
        val value = formatTime(if (seconds < 0) 0 else seconds)
        dayText?.text = value.first
        hourText?.text = value.second
        minuteText?.text = value.third
        secondText?.text = value.fourth
        val daysValue = value.first.toIntOrNull() ?: 0
        // A zero day count hides both the number and its unit.
        if (daysValue <= 0) {
            dayText?.visibility = View.GONE
            dayUnitText?.visibility = View.GONE
        } else {
            dayText?.visibility = View.VISIBLE
            dayUnitText?.visibility = View.VISIBLE
        }
        return seconds - 1
    }

    fun formatTime(seconds: Long): CountDownTimeFormat<String, String, String, String> {
        // Example: 90061 gives days 1 and a remainder of 3661, then hours 01 and a remainder of
        // 61, then minutes 01 and seconds 01, so the result is ("1", "01", "01", "01").
        val days = seconds / (60 * 60 * 24)
        var remaining = seconds % (60 * 60 * 24)
        val hours = remaining / (60 * 60)
        remaining %= (60 * 60)
        val minutes = remaining / 60
        val second = seconds % 60
        return CountDownTimeFormat(
            String.format("%d", days),
            String.format("%02d", hours),
            String.format("%02d", minutes),
            String.format("%02d", second),
        )
    }
}
