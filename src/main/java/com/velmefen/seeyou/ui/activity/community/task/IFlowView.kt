/*
 * Contract for a task's floating widget: show, hide, reset, bind task info and a time-based
 * status, and report availability and task validity.
 */
package com.velmefen.seeyou.ui.activity.community.task

import com.quavolix.ecoflowtaskview.model.UCoinTaskParam

interface IFlowView {
    /**
     * 显示挂件
     */
    fun show()

    /**
     * 绑定挂件状态
     */
    fun updateStatus(time: Int)

    /**
     * 绑定信息
     */
    fun bindTaskInfo(taskInfo: UCoinTaskParam?)

    /**
     * 重置状态，定位
     */
    fun reset()

    /**
     * 隐藏挂件
     */
    fun hide()

    /**
     * 挂件是否可用
     */
    fun isAvailable(): Boolean

    /**
     * 任务挂件是否有效
     */
    fun isTaskValid(): Boolean
}
