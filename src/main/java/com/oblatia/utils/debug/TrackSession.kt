/*
 * Tracks the lifecycle of one operation and reports it to a TrackHandler, which logs by default.
 * start reports the start and arms an optional timeout on the timer's Handler, and step records
 * step names. Whichever of failWithError, complete or the timeout first flips finished wins: it
 * cancels the timer, clears the steps and reports, and every later call is ignored.
 */
package com.oblatia.utils.debug

import android.os.Handler
import android.os.Looper
import com.oblatia.common.debug.DebugConfig
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

class TrackSession(private val tag: String, onlyTestEnable: Boolean = true) {

    private val finished = AtomicBoolean(false)
    private val steps = Collections.synchronizedSet(mutableSetOf<String>())

    var timer: TimerConfig? = null
    var handler: TrackHandler? = LogTrackHandler()

    @JvmOverloads
    fun failWithError(detail: String? = null, t: Throwable? = null) {
        if (finished.compareAndSet(false, true)) {
            reset()
            handler?.onError(tag, detail, t)
        }
    }

    fun complete() {
        if (finished.compareAndSet(false, true)) {
            reset()
            handler?.onComplete(tag)
        }
    }

    fun hasStep(step: String): Boolean {
        return steps.contains(step)
    }

    init {
        // With onlyTestEnable set and debug off, the session starts out finished, so every call
        // does nothing.
        if (onlyTestEnable && !DebugConfig.isEnabled()) {
            finished.set(true)
        }
    }

    fun start() {
        if (finished.get()) {
            return
        }
        handler?.onStart(tag)
        // timer must be assigned before start is called, or no timeout is armed.
        timer?.let {
            it.timer.postDelayed({
                handleTimeout()
            }, it.timeout)
        }
    }

    fun step(step: String) {
        if (finished.get()) {
            return
        }
        steps.add(step)
        handler?.onStep(tag, step)
    }

    private fun handleTimeout() {
        if (finished.compareAndSet(false, true)) {
            reset()
            handler?.onTimeout(tag)
        }
    }

    private fun reset() {
        timer?.cancel()
        steps.clear()
    }

    class TimerConfig(val timeout: Long, val timer: Handler = Handler(Looper.getMainLooper())) {

        fun cancel() {
            // Removes everything posted through this Handler instance, not only the timeout.
            timer.removeCallbacksAndMessages(null)
        }
    }
}
