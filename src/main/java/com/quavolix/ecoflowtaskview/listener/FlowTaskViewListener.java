package com.quavolix.ecoflowtaskview.listener;

import com.quavolix.ecoflowtaskview.model.TaskListModel;

/**
 * Told of a coin task's course, by task key: its view attached, started, its time, paused,
 * finished.
 */
public interface FlowTaskViewListener {
    void onTaskViewAttached(String taskKey, TaskListModel.BeanTaskModel task);

    void onTaskStart(String taskKey, TaskListModel.BeanTaskModel task);

    default void onTaskTimeUpdate(String taskKey, int countDown, TaskListModel.BeanTaskModel task) {
        onTaskRunning(taskKey, countDown, task);
    }

    /** The running tick under the name the period task trackers override. */
    default void onTaskRunning(String taskKey, int countDown, TaskListModel.BeanTaskModel task) {
    }

    void onTaskPause(String taskKey, TaskListModel.BeanTaskModel task);

    void onTaskFinished(String taskKey, TaskListModel.BeanTaskModel task);
}
