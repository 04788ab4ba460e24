/*
 * Wraps an Android CountDownTimer so callers receive ticks and the finish event through
 * OnTimerTickListener. It keeps at most one timer running, because start cancels the previous one.
 * It can also turn a remaining millisecond count into a minute or hour label, rounded up.
 */
package com.quasalia.utils

import android.os.CountDownTimer

class TimerUtil(private val onTimerTickListener: OnTimerTickListener) {

    companion object {
        const val DEFAULT_TIMEOUT_MILLIS = 60_000L    // 60 秒
    }

    private var timer: CountDownTimer? = null


    /**
     * 取消倒计时
     */
    fun cancel() {
        timer?.cancel()
    }

    /**
     * 格式化剩余时间
     */
    fun formatRemaining(millisUntilFinished: Long): String {
        try {
            try {
                // Worked examples: 90_000 ms gives 90 s and "2分钟", 3_540_000 ms gives 3540 s and
                // 59+1=60, which becomes "1小时", and 7_200_000 ms gives "3小时". Zero or negative
                // input gives "1分钟".
                val time = millisUntilFinished / 1000
                return if (time <= 60) {
                    "1分钟"
                } else if (time <= 60 * 60) {
                    if (time / 60 + 1 < 60) {
                        "${time / 60 + 1}分钟"
                    } else {
                        "1小时"
                    }
                } else {
                    "${time / 3600 + 1}小时"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Throwable) {
        }

        return ""
    }

    /**
     * 开始倒计时
     * @param millisecondsInFuture 倒计时剩余的毫秒数
     * @param countDownInterval 计时回调的时间间隔
     */
    fun start(millisecondsInFuture: Long, countDownInterval: Long) {
        // A running timer is cancelled before the reference is replaced, so only one timer ticks.
        timer?.cancel()
        // The anonymous timer only forwards both callbacks to the listener passed to the
        // constructor.
        timer = object : CountDownTimer(millisecondsInFuture, countDownInterval) {
            override fun onFinish() {
                onTimerTickListener.onFinish()
            }

            override fun onTick(millisUntilFinished: Long) {
                onTimerTickListener.onTick(millisUntilFinished)
            }
        }.start()
    }

    /**
     * 秒转为毫秒
     */
    fun toMillis(millis: Long): Long {
        // Treats its argument as seconds, so 5 gives 5000.
        return millis * 1000
    }

    interface OnTimerTickListener {
        /**
         * 结束
         */
        fun onFinish()

        /**
         * 剩余时间
         */
        fun onTick(millisUntilFinished: Long)
    }

}
