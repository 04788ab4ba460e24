package com.oblatia.sdk.common.task.task;

/** A task that runs a plain runnable. */
public class RunnableTask extends CmpTask {
    public RunnableTask(String key, String tag, Runnable runnable) {
        super(key, tag, runnable);
    }

    public RunnableTask(String key, String tag, Runnable runnable, boolean canCancel) {
        super(key, tag, runnable, canCancel);
    }
}
