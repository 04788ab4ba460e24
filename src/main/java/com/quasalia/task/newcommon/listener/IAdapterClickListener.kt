/*
 * Declares the two callbacks a task list adapter calls when a task item or a link is clicked.
 */
package com.quasalia.task.newcommon.listener

import com.quasalia.task.newcommon.adapater.TaskBeanListAdapter
import com.quasalia.task.newcommon.model.common.CommonTaskItemModel

interface IAdapterClickListener {

    fun onClickBeanTaskItem(position: Int, taskItem: CommonTaskItemModel, taskMainPresenter: TaskBeanListAdapter?)

    fun onClickUri(uri: String?)
}
