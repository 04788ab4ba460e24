package com.oblatia.sdk.common.task.tasks;

import com.oblatia.sdk.common.task.task.CmpTask;

/** Another name of the TaskManager's task. */
public class Task extends CmpTask {
    public Task(String key, String tag, Runnable runnable) {
        super(key, tag, runnable);
    }
}
