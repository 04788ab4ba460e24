package com.oblatia.sdk.common.task.task;

/** Told when a task starts and when it ends. */
public interface TaskMiniExt {
    void onStart(CmpTask task);

    void onFinish(CmpTask task);
}
