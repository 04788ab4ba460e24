/*
 * Logs elapsed wall-clock time for an operation: start records the start and step times and, when
 * timeout is set, posts onTimeout after timeout milliseconds; logStep logs the time since the
 * previous step; finish logs the total and cancels the pending timeout. Before start, both times
 * are 0 and nothing is logged.
 */
package com.oblatia.utils

import android.os.Handler
import android.os.Looper
import com.oblatia.common.debug.DebugConfig
import com.oblatia.yunqi.base.debug.DebugAlert
import com.oblatia.yunqi.base.utils.AppLogger

/**
 * 帮助定位耗时的类，可用于调试阶段
 */
class TimingLogger(
    private val tag: String
) {

    class TimeoutTask(
        val timeout: Long,
        val timer: Handler = Handler(Looper.getMainLooper()),
        val toast: String? = null,
        val debugToast: String? = null,
        val callback: (() -> Unit)? = null
    ) {
        fun cancel() {
            // Removes every pending callback and message on timer, not only the timeout, so a
            // shared Handler loses its other posts too.
            timer.removeCallbacksAndMessages(null)
        }
    }

    private var startTime: Long = 0
    private var stepTime: Long = 0

    var timeout: TimeoutTask? = null

    /**
     * 停止停止计时、记录耗时，自动取消超时任务
     * @param msg 附带的输出
     * @param printStack 打印调用栈
     */
    @JvmOverloads
    fun finish(msg: String? = null, printStack: Boolean = false) {
        if (startTime > 0) {
            AppLogger.debug(
                tag,
                "${msg ?: "end"}: total cost ${System.currentTimeMillis() - startTime}",
                if (printStack) Throwable() else null
            )
        }
        timeout?.cancel()
    }

    /**
     * 记录耗时
     * @param step 附带的输出
     * @param printStack 打印调用栈
     */
    @JvmOverloads
    fun logStep(step: String, printStack: Boolean = false) {
        if (stepTime > 0) {
            val t = System.currentTimeMillis()
            AppLogger.debug(
                tag,
                "end $step: cost ${t - stepTime}",
                if (printStack) Throwable() else null
            )
            // Advances the mark so the next step is measured from here; for example, a start at
            // 1000 with steps at 1300 and 1800 logs 300 and then 500.
            stepTime = t
        }
    }

    /**
     * 开始计时，自动开始超时计时
     * @param msg 附带的输出
     * @param printStack 打印调用栈
     */
    @JvmOverloads
    fun start(msg: String? = null, printStack: Boolean = false) {
        msg?.let {
            AppLogger.debug(tag, msg, if (printStack) Throwable() else null)
        }
        startTime = System.currentTimeMillis()
        stepTime = startTime
        timeout?.let {
            // Each start posts another timeout; finish clears all of them at once.
            it.timer.postDelayed({
                onTimeout(it)
            }, it.timeout)
        }
    }

    private fun onTimeout(task: TimeoutTask) {
        AppLogger.warn(tag, "timeout")
        task.callback?.invoke()

        task.toast?.takeIf {
            it.isNotEmpty()
        }?.let {
            showToast(it)
        } ?: let {
            if (DebugConfig.isEnabled()) {
                task.debugToast?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    DebugAlert.showTestToast(it)
                }
            }
        }
    }
}
