/*
 * Wraps a lambda in a ThreadUtil.ITasker and queues it with ThreadUtil.addTask using the
 * application context; any Exception thrown by the caller's code is caught and printed, never
 * rethrown.
 */
package com.velmefen.seeyou.ui.activity.utils

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.common.taskold.ThreadUtil

fun runInBackground(process: () -> Unit) {
    ThreadUtil.addTask(AppContextHolder.getContext(), object : ThreadUtil.ITasker {
        override fun onFinish(result: Any?) {
        }

        override fun onExcute(): Any? {
            try {
                process.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The return value is always null here, and onFinish is left empty, so the caller gets
            // no result back.
            return null
        }
    })
}

fun runInBackgroundThenUi(process: () -> Any?, onUiFinish: (Any?) -> Unit) {
    ThreadUtil.addTask(AppContextHolder.getContext(), object : ThreadUtil.ITasker {
        override fun onFinish(result: Any?) {
            try {
                onUiFinish.invoke(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onExcute(): Any? {
            return try {
                process.invoke()
            } catch (e: Exception) {
                // A failed process returns null, the same value a process that itself returned
                // null would give.
                e.printStackTrace()
                null
            }
        }
    })
}
