package com.oblatia.sdk.common.task.task;

import com.oblatia.sdk.common.task.TaskManager;

/** Builds a task from a tag, a name and a body, with an optional listener. */
public class TaskBuilder {
    private final String tag, name;
    private final Runnable runnable;
    private TaskMiniExt listener;

    public TaskBuilder(String tag, String name, Runnable runnable) {
        this.tag = tag;
        this.name = name;
        this.runnable = runnable;
    }

    public TaskBuilder setTaskListener(TaskMiniExt listener) { this.listener = listener; return this; }

    public CmpTask build() {
        String key = TaskManager.buildKey(name);
        CmpTask task = runnable instanceof AbstractHttpRunnable ? new HttpTask(key, tag, (AbstractHttpRunnable) runnable)
                : new RunnableTask(key, tag, runnable);
        return task.setTaskListener(listener);
    }
}
