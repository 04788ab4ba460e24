package com.oblatia.sdk.wrapper.task;

import com.oblatia.sdk.common.http.HttpConfig;

/** The body of a background task; its requests go through its own HttpConfig (getHttpHelper). */
public abstract class TaskRunnable extends com.oblatia.sdk.common.task.task.AbstractHttpRunnable {
    private HttpConfig httpConfig;

    @Override
    public synchronized HttpConfig getHttpHelper() {
        if (httpConfig == null) {
            httpConfig = new HttpConfig();
        }
        return httpConfig;
    }
}
