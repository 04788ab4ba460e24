package com.oblatia.sdk.common.task.task;

import com.oblatia.sdk.common.http.HttpHelper;

/** The body of a network task. */
public abstract class AbstractHttpRunnable implements Runnable {
    private HttpHelper httpHelper;

    /** The helper that this task's requests go through (made on first use, once HttpHelper is initialised). */
    public synchronized HttpHelper getHttpHelper() {
        if (httpHelper == null) {
            httpHelper = new HttpHelper();
        }
        return httpHelper;
    }
}
