/*
 * Helpers that run blocks either as a TaskManager task named by UiTask.name, or on the main thread
 * through UIHandle, immediately or after a delay in milliseconds.
 */
package com.oblatia.framework.ui.kotlincore

import com.oblatia.sdk.common.task.TaskManager

/**
 * 通过任务管理器提交 UiTask 中的 block
 */
@Deprecated("有问题，别用")
fun runTask(block: UiTask.() -> Unit) {
    val uiTask : UiTask = UiTask().apply(block)
    TaskManager.getInstance().submitRunnable(uiTask.name, Runnable { uiTask.block!!.invoke() })
}


fun postDelayed2(time: Long, block: () -> Unit) {
    UIHandle.handler.postDelayed({ block.invoke() }, time);
}

fun post2(block: () -> Unit) {
    UIHandle.handler.post({ block.invoke() });
}
