package com.oblatia.sdk.common.task.task;

/** A task that runs a network request. */
public class HttpTask extends CmpTask {
    public HttpTask(String key, String tag, AbstractHttpRunnable runnable) {
        super(key, tag, runnable);
    }

    public HttpTask(String key, String tag, AbstractHttpRunnable runnable, boolean canCancel) {
        super(key, tag, runnable, canCancel);
    }
}
