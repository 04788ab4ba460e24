/*
 * Keeps one shared list of youth-mode status listeners and passes each status change to every
 * registered listener. Iteration runs over a copy-on-write snapshot, so a listener may unregister
 * while being notified, and an exception from one listener is printed without stopping the rest.
 */
package com.quavolix.mine.listeners

import com.quavolix.mine.callback.YouthModeStatusCallback
import app.publish.youth.status.PublishConstants
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 青少年模式模式相关回调管理器
 */
class YouthModeDialogChangeManager private constructor() {

    val tag: String = "YouthModeDialogChangeManager"
    private val callbacks: MutableList<YouthModeStatusCallback> = CopyOnWriteArrayList()

    companion object {
        val instance: YouthModeDialogChangeManager by lazy {
            YouthModeDialogChangeManager()
        }
    }

    /**
     * 注册回调
     */
    fun registerCallback(callback: YouthModeStatusCallback?) {
        // The contains check keeps each callback in the list at most once, so registering it twice
        // still gives one notification per change.
        if (callback != null && callbacks!!.contains(callback).not()) {
            callbacks!!.add(callback)
        }
    }

    /**
     * 注销回调
     */
    fun unregisterCallback(callback: YouthModeStatusCallback?) {
        if (callback != null && callbacks!!.contains(callback)) {
            callbacks!!.remove(callback)
        }
    }

    /**
     * 通知状态改变
     */
    fun notifyStatusChanged(status: PublishConstants?) {
        callbacks!!.forEach {
            try {
                it.onStatusChanged(status)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
