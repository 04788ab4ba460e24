/*
 * Keeps one process-wide listener on FlowTaskViewManager that records which task view attached
 * last. Each attachment overwrites taskKey and sets menstruationAttached only when the key is the
 * menstruation start or end key; the other callbacks only log. registerListener and
 * unregisterListener add and remove the same listener object, and the recorded values stay after
 * unregistering.
 */
package com.oblatia.period.base.manager

import android.text.TextUtils
import com.quavolix.ecoflowtaskview.FlowTaskViewManager
import com.quavolix.ecoflowtaskview.listener.FlowTaskViewListener
import com.quavolix.ecoflowtaskview.model.TaskListModel
import com.oblatia.sdk.core.LogUtils

/**
 * 用来监听接收任务浮窗的监听类
 */
object MenstruationTaskTracker {
    /**
     * True after the latest attach was a menstruation start or end task; an attach with any other
     * key resets it to false.
     */
    var menstruationAttached = false

    var taskKey = ""

    // 任务浮窗状态监听
    private val taskListener: FlowTaskViewListener = object : FlowTaskViewListener {
        override fun onTaskFinished(s: String, beanTaskModel: TaskListModel.BeanTaskModel) {
            LogUtils.s("registerTaskListener", "onTaskFinished s=$s")
        }

        override fun onTaskStart(s: String, beanTaskModel: TaskListModel.BeanTaskModel) {
            LogUtils.s("registerTaskListener", "onTaskStart s=$s")
        }

        override fun onTaskPause(s: String, beanTaskModel: TaskListModel.BeanTaskModel) {
            LogUtils.s("registerTaskListener", "onTaskPause s=$s")
        }

        override fun onTaskRunning(s: String, i: Int, beanTaskModel: TaskListModel.BeanTaskModel) {
            LogUtils.s("registerTaskListener", "onTaskRunning s=$s")
        }

        override fun onTaskViewAttached(s: String, beanTaskModel: TaskListModel.BeanTaskModel) {
            try {
                LogUtils.s("registerTaskListener", "onTaskViewAttached s=$s")
                // Stored before the key check, so taskKey names the latest attached task even when
                // it is not a menstruation task.
                taskKey = s
                menstruationAttached = TextUtils.equals(s, CoinTaskFloatManager.MENSTRUATION_START_KEY)
                        || TextUtils.equals(s, CoinTaskFloatManager.MENSTRUATION_END_KEY)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 注册任务浮窗监听
     */
    fun registerListener() {
        FlowTaskViewManager.getInstance().addListener(taskListener)
    }

    /**
     * 移除任务浮窗监听
     */
    fun unregisterListener() {
        // Removes the same instance that registerListener added; taskKey and menstruationAttached
        // keep their last values.
        FlowTaskViewManager.getInstance().removeListener(taskListener)
    }
}
