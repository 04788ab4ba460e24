package com.oblatia.sdk.common.task.priority;

import com.oblatia.sdk.common.task.TaskStatus;
import com.oblatia.sdk.common.task.task.CmpTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/** When a task finishes, the waiting tasks are put in priority order, highest first, so the next free thread takes the most urgent. */
public class PriorityStrategy {
    public void onStatusChanged(TaskStatus status, BlockingQueue<Runnable> queue) {
        if (status == null || status.getCode() != TaskStatus.STATUS_FINISHED || queue == null) return;
        List<Runnable> waiting = new ArrayList<>();
        queue.drainTo(waiting);
        Collections.sort(waiting, (a, b) -> priority(b) - priority(a));
        queue.addAll(waiting);
    }

    private static int priority(Runnable r) {
        return r instanceof CmpTask ? ((CmpTask) r).getPriority() : 0;
    }
}
