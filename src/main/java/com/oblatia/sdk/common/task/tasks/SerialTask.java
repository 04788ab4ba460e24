package com.oblatia.sdk.common.task.tasks;

/** A task that runs after the earlier ones of its tag. */
public class SerialTask extends Task {
    public SerialTask(String key, String tag, Runnable runnable) {
        super(key, tag, runnable);
        setSerial(true);
    }
}
