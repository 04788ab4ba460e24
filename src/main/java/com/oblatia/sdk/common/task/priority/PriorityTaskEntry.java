package com.oblatia.sdk.common.task.priority;

import com.oblatia.sdk.common.task.task.CmpTask;

import java.util.concurrent.Future;

/** A submitted task and its future. */
public class PriorityTaskEntry {
    public final CmpTask task;
    public final Future<?> future;

    public PriorityTaskEntry(CmpTask task, Future<?> future) {
        this.task = task;
        this.future = future;
    }
}
