/*
 * Runs work on the main thread through one Handler bound to the main looper, or hands it to
 * ThreadUtil as a worker task. Main-thread helpers without a delay run the work inline when
 * already on the main thread and post it otherwise. runOnMainThreadTry wraps the work in
 * TryCatchRunnable, so its failures are caught even after posting.
 */
@file:JvmName("ThreadExtKtKt")

package com.talvotix.utils.kotlinext

import android.os.Handler
import android.os.Looper
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.common.taskold.ThreadUtil

/**
 * 是否在主线程
 */
fun isMainThread(): Boolean {
    return Looper.getMainLooper() == Looper.myLooper()
}

/**
 * Shared by every helper here, so all posted work lands on the main looper's queue.
 */
private val mainHandler: Handler = Handler(Looper.getMainLooper())


/**
 * 主线程延迟执行
 */
fun postDelayRunnable(runnable: Runnable?, delay: Long) {
    runnable?.apply {
        mainHandler.postDelayed(this, delay)
    }
}

/**
 * 主线程执行
 */
fun runOnMainThread(runnable: Runnable?) {
    try {
        runnable?.apply {
            if (isMainThread()) {
                // Only this inline case is covered by the catch below; a posted runnable runs
                // later, outside it.
                run()
            } else {
                mainHandler.post(this)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 主线程执行，带 try catch，避免崩溃
 * @param exceptionProcess 异常处理方法，可选
 * @param delay 延迟执行，可选，默认不延迟
 * @param process 主线程回调逻辑，必须，使用最后一个参数，可以放到花括号中传入
 */
fun runOnMainThreadTry(exceptionProcess: ((e: Exception) -> Any?)? = null, delay: Long = 0, process: (() -> Any?)?) {
    process ?: return
    try {
        val runnable = TryCatchRunnable(process, exceptionProcess)
        // A positive delay always posts, even from the main thread; a delay of 0 or less runs
        // inline on the main thread.
        when {
            delay > 0 -> mainHandler.postDelayed(runnable, delay)
            isMainThread() -> runnable.run()
            else -> mainHandler.post(runnable)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 副线程执行
 */
fun runOnSubThread(process: () -> Unit) {
    ThreadUtil.addTask(AppContextHolder.getContext(), object : ThreadUtil.ITasker {
        override fun onExcute(): Any? {
            try {
                process()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Failures are printed and the task result is always null.
            return null
        }
        override fun onFinish(result: Any?) {
            // 为空
        }
    })
}

/**
 * 副线程执行，回调给主线程
 */
fun runOnSubThread(process: () -> Any?, onUiFinish: (result: Any?) -> Unit) {
    ThreadUtil.addTask(AppContextHolder.getContext(), object : ThreadUtil.ITasker {
        override fun onExcute(): Any? {
            try {
                // The value of process, or null when it throws, reaches onFinish, which hands it
                // to onUiFinish and prints anything that throws.
                return process()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        override fun onFinish(result: Any?) {
            try {
                onUiFinish?.invoke(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    })
}

/**
 * 延迟执行
 */
fun runOnMainThread(runnable: Runnable?, delay: Long) {
    try {
        // Unlike postDelayRunnable, the posting is wrapped in try.
        runnable?.apply { mainHandler.postDelayed(this, delay) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
