package com.quasalia.task.ui.entity;

/**
 * The body of a do-task request: the task's type, sent as {"task_type": n} before encryption.
 */
public class TaskTypeWork {
    private int task_type;

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }
}
