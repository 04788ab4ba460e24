package com.quasalia.task.ui.listener;

import com.quasalia.task.ui.entity.TaskItem;

/**
 * A tap on a task of the task list.
 */
public interface ITaskItemClickListener {
    void onTaskItemClick(int position, TaskItem item);
}
