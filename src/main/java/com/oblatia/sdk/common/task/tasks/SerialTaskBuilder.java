package com.oblatia.sdk.common.task.tasks;

/** Builds a task of a tag: serial, or parallel when serial(false). */
public class SerialTaskBuilder {
    private final String tag, key;
    private final Runnable runnable;
    private boolean serial = true;

    public SerialTaskBuilder(String tag, String key, Runnable runnable) {
        this.tag = tag;
        this.key = key;
        this.runnable = runnable;
    }

    public SerialTaskBuilder serial(boolean serial) { this.serial = serial; return this; }

    public SerialTask build() {
        SerialTask task = new SerialTask(key, tag, runnable);
        task.setSerial(serial);
        return task;
    }
}
