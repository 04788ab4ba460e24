/*
 * Runs a one-shot timer between two wall-clock instants at a resolution of one second, on its own
 * HandlerThread, and reports progress to TimerListener objects on the main thread. startBetween or
 * startForSeconds creates a single inner Timer while holding the outer lock. That Timer posts its
 * first tick at the start time, then re-posts itself on the tick thread at each next whole second
 * or at the end time. Each tick compares the elapsed wall-clock seconds with the last value seen,
 * so clock jumps forward or backward show up in the delta given to onTiming. Reaching the end,
 * cancel, done and the owner's onDestroy all go through the outer cancel or done, which clear the
 * timer field so that a new timer can start.
 */
package com.oblatia.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.oblatia.yunqi.base.utils.AppLogger
import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

/**
 * 精确到秒的定时
 * 线程说明：
 * - 所有listener回调在主线程
 */
class SecondTimer(val tag: String = "SecondTimer", val lifecycleOwner: LifecycleOwner? = null) {

    /**
     * Owns one run: a dedicated thread, its handler and the progress counters. It is not
     * restarted, because releaseResources quits its thread.
     */
    private inner class Timer(val startTime: Calendar, val endTime: Calendar) :
            Runnable,
            DefaultLifecycleObserver {
        private val thread = HandlerThread(tag)
        private val tickHandler: Handler
        private val mainHandler = Handler(Looper.getMainLooper())
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        /**
         * Last elapsed second seen by tick. It starts at 0, so the tick at the start time only
         * reschedules, and the first onTiming comes once elapsed reaches 1.
         */
        private var lastTickSecs = 0
        /**
         * Value sent in the previous onTiming, used to compute deltaSeconds. For example,
         * dispatching 3 and then 9 gives a delta of 6.
         */
        private var lastDispatchedSecs = 0
        private var reachedEnd = false
        private val intervalMillis = 1000L
        /**
         * started lets startTicking run only once and gates onResume. finished makes cancel and
         * done one-shot and excludes each other.
         */
        private val started = AtomicBoolean(false)
        private val finished = AtomicBoolean(false)

        init {
            thread.start()
            tickHandler = Handler(thread.looper)
            val currentTimeMillis = System.currentTimeMillis()
            // A start time already past begins ticking at once. Otherwise the first tick waits out
            // the gap; for example, a start 2500ms ahead posts with a 2500ms delay.
            if (currentTimeMillis >= startTime.timeInMillis) {
                tickHandler.post { startTicking() }
            } else {
                tickHandler.postDelayed({ startTicking() }, startTime.timeInMillis - currentTimeMillis)
            }
            // Observing the owner lets onDestroy cancel the timer and onResume force a tick.
            lifecycleOwner?.lifecycle?.addObserver(this)
        }

        private fun logState(prefix: String) {
            AppLogger.info(tag, "$prefix: cur=${dateFormat.format(Date())}, start=${dateFormat.format(startTime.time)}, end=${dateFormat.format(endTime.time)}")
        }

        override fun run() {
            tick()
        }

        private fun releaseResources() {
            started.set(false)
            lifecycleOwner?.lifecycle?.removeObserver(this)
            tickHandler.removeCallbacksAndMessages(null)
            thread.quit()
            mainHandler.removeCallbacksAndMessages(null)
        }

        private fun tick() {
            // Clears any queued tick first, so a tick posted from onResume and the scheduled one
            // do not both go on rescheduling.
            tickHandler.removeCallbacksAndMessages(null)
            val cur = System.currentTimeMillis()

            if (cur >= endTime.timeInMillis) {
                // Reports the full span in whole seconds. For example, start 0 and end 90500ms
                // gives 90.
                // The value is dispatched by done, after the pending posts are cleared.
                reachedEnd = true
                this@SecondTimer.done()
                return
            }

            // Whole seconds since start, rounded down by integer division; for example, 3999ms
            // after start gives 3.
            val elapsedSecs = ((cur - startTime.timeInMillis) / intervalMillis).toInt()
            when {
                elapsedSecs > lastTickSecs -> {
                    // 系统时间一切正常
                    if (elapsedSecs - lastTickSecs > 5 && lastTickSecs > 0) {
                        AppLogger.warn(tag, "计时跳过了${elapsedSecs - lastTickSecs}秒，是cpu休眠了还是偷改系统时间了呢")
                    }
                    lastTickSecs = elapsedSecs
                    dispatchTiming(elapsedSecs)
                    tickHandler.postDelayed(this, nextDelay(cur, elapsedSecs))
                }
                // Woke before the next whole second, for example from onResume, so it only
                // reschedules and dispatches nothing.
                elapsedSecs == lastTickSecs -> {
                    tickHandler.postDelayed(this, nextDelay(cur, elapsedSecs))
                }
                else -> {
                    // 系统时间有异常
                    AppLogger.warn(tag, "计时器倒退了，不要瞎改系统时间好不！！！")
                    // Elapsed went backwards while still after the start: it follows the new
                    // value, so the delta is negative; for example, 10 and then 7 gives -3.
                    if (cur > startTime.timeInMillis) {
                        // 仍在计时范围内，保持跟进
                        lastTickSecs = elapsedSecs
                        dispatchTiming(elapsedSecs)
                        tickHandler.postDelayed(this, nextDelay(cur, elapsedSecs))
                    } else {
                        // 跑出了计时范围，只能重新计时了
                        lastTickSecs = 0
                        // The clock is now before the start, so it resets to 0 and polls every
                        // interval instead of aligning to whole seconds.
                        dispatchTiming(0)
                        tickHandler.postDelayed(this, intervalMillis)
                    }
                }
            }
        }

        private fun startTicking() {
            if (started.compareAndSet(false, true)) {
                logState("startTimer")
                dispatchStart()
                tick()
            }
        }

        private fun dispatchCancel() {
            mainHandler.post {
                listeners.forEachObserver { it.onCancel(this@SecondTimer) }
            }
        }

        private fun dispatchDone() {
            mainHandler.post {
                listeners.forEachObserver { it.onDone(this@SecondTimer) }
            }
        }

        private fun dispatchStart() {
            mainHandler.post {
                listeners.forEachObserver { it.onStart(this@SecondTimer) }
            }
        }

        /**
         * Reads and updates lastDispatchedSecs on the calling thread and posts the captured
         * values, so each posted callback carries its own delta.
         */
        private fun dispatchTiming(secs: Int) {
            val lastSecs = lastDispatchedSecs
            lastDispatchedSecs = secs
            mainHandler.post {
                listeners.forEachObserver {
                    it.onTiming(this@SecondTimer, secs, secs - lastSecs)
                }
            }
        }

        // 到下一整秒或结束时间的间隔，取较小者
        private fun nextDelay(cur: Long, elapsedSecs: Int): Long {
            // Example: start 0, end 10000, cur 3400 and elapsed 3 give min(6600, 600) = 600. With
            // end 9500, cur 9300 and elapsed 9, the end wins with 200.
            return min(endTime.timeInMillis - cur, startTime.timeInMillis + (elapsedSecs + 1) * intervalMillis - cur)
        }

        fun cancel() {
            // Only the first call to cancel or done has an effect; later calls do nothing.
            if (finished.compareAndSet(false, true)) {
                logState("cancelTimer")
                releaseResources()
                dispatchCancel()
            }
        }

        fun done() {
            if (finished.compareAndSet(false, true)) {
                logState("doneTimer")
                // Pending onTiming posts are dropped; the final value, if the end was reached, and
                // onDone are posted after them.
                releaseResources()
                if (reachedEnd) dispatchTiming(((endTime.timeInMillis - startTime.timeInMillis) / intervalMillis).toInt())
                dispatchDone()
            }
        }

        override fun onDestroy() {
            this@SecondTimer.cancel()
        }

        override fun onResume() {
            // Forces an immediate tick on resume instead of waiting for the scheduled delay, but
            // only once ticking has begun.
            if (started.get()) {
                tickHandler.post {
                    tick()
                }
            }
        }
    }

    /**
     * Listeners belong to the outer object, so they keep getting callbacks across timers started
     * one after another.
     */
    private val listeners = Observable<TimerListener>()
    private var timer: Timer? = null

    fun addListener(listener: TimerListener) {
        listeners.addObserver(null, listener)
    }

    @Synchronized
    fun cancel() {
        // Clearing the field makes isTiming false and lets startBetween create a new timer.
        timer?.cancel()
        timer = null
    }

    @Synchronized
    fun done() {
        timer?.done()
        timer = null
    }

    @Synchronized
    fun isTiming(): Boolean {
        return timer != null
    }

    fun removeListener(listener: TimerListener) {
        listeners.removeObserversByObserver(listener)
    }

    @JvmOverloads
    fun startBetween(end: Long, start: Long = System.currentTimeMillis()): Boolean {
        // Rejects empty or reversed ranges, for example start equal to end.
        if (start >= end) {
            AppLogger.warn(tag, "start fail: error params, start=$start, end=$end")
            return false
        }

        val lifecycleState = lifecycleOwner?.lifecycle?.currentState
        if (lifecycleState == Lifecycle.State.DESTROYED) {
            AppLogger.warn(tag, "start fail: destroyed")
            return false
        }

        // The lock keeps at most one timer alive per instance. The argument and lifecycle checks
        // run before it.
        synchronized(this) {
            return if (timer != null) {
                AppLogger.warn(tag, "startTime fail: timing")
                false
            } else {
                val startTime = Calendar.getInstance().also { it.timeInMillis = start }
                val endTime = Calendar.getInstance().also { it.timeInMillis = end }
                timer = Timer(startTime, endTime)
                true
            }
        }
    }

    fun startForSeconds(seconds: Int, start: Long = System.currentTimeMillis()): Boolean {
        // Multiplies in Long, so large second counts do not overflow Int; for example, 90 seconds
        // from 1000 ends at 91000.
        return startBetween(start + seconds * 1000L, start)
    }
}
