package com.oblatia.sdk.common.task.task;

/** Builds an HttpTask: key, tag, body, and whether it runs serially. */
public class HttpTaskBuilder {
    private final String key, tag;
    private final AbstractHttpRunnable runnable;
    private boolean serial;

    public HttpTaskBuilder(String key, String tag, AbstractHttpRunnable runnable) {
        this.key = key;
        this.tag = tag;
        this.runnable = runnable;
    }

    public HttpTaskBuilder setSerial(boolean serial) { this.serial = serial; return this; }

    public HttpTask build() { return (HttpTask) new HttpTask(key, tag, runnable).setSerial(serial); }
}
