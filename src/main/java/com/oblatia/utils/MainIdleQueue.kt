/*
 * Registers an IdleHandler on the main thread's message queue from any thread.
 */
package com.oblatia.utils

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue

/**
 * 负责管理主线程空闲时执行的部分逻辑
 */
object MainIdleQueue {
    private fun runIdleHandler(handler: MessageQueue.IdleHandler) {
        val queue = Looper.myQueue()
        queue.addIdleHandler(handler)
    }

    fun addIdleHandler2(handler: MessageQueue.IdleHandler) {
        // Looper.getQueue exists from API 23, so the main queue is reached directly; earlier,
        // myQueue only returns the calling thread's queue, hence the post to the main looper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().queue.apply {
                addIdleHandler(handler)
            }
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runIdleHandler(handler)
        } else {
            Handler(Looper.getMainLooper()).post { runIdleHandler(handler) }
        }
    }
}
