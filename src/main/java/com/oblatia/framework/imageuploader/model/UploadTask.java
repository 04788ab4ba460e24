package com.oblatia.framework.imageuploader.model;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

/** A started upload, which can be cancelled while it runs. */
public class UploadTask {
    private volatile OSSAsyncTask ossTask;
    private volatile boolean cancelled;

    public void setOssTask(OSSAsyncTask ossTask) {
        this.ossTask = ossTask;
        if (cancelled) {
            ossTask.cancel();
        }
    }

    public void cancel() {
        cancelled = true;
        if (ossTask != null) {
            ossTask.cancel();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
