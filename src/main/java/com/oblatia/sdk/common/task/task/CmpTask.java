package com.oblatia.sdk.common.task.task;

import java.util.concurrent.FutureTask;

/**
 * A task of the TaskManager: a future around a runnable, with the key that cancels it, the tag
 * that groups it (and names its threads), whether it runs serially, a priority, its status
 * (0 pending, 1 running, 2 finished, 3 failed, 4 finished late, 5 timed out) and a listener.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CmpTask extends FutureTask {
    private final String key;
    private final String tag;
    private boolean serial;
    private boolean canCancel;
    private int priority;
    private volatile int status;
    private volatile long startTime;
    private TaskMiniExt listener;

    public CmpTask(String key, String tag, Runnable runnable) {
        this(key, tag, runnable, false);
    }

    public CmpTask(String key, String tag, Runnable runnable, boolean canCancel) {
        super(runnable, null);
        this.key = key;
        this.tag = tag;
        this.canCancel = canCancel;
    }

    public static long currentTime() { return System.currentTimeMillis(); }

    @Override
    public void run() {
        startTime = currentTime();
        status = 1;
        if (listener != null) listener.onStart(this);
        try {
            super.run();
        } finally {
            if (status == 1) status = 2;
            if (listener != null) listener.onFinish(this);
        }
    }

    public String getKey() { return key; }
    public String getTag() { return tag; }
    public boolean isSerial() { return serial; }
    public CmpTask setSerial(boolean serial) { this.serial = serial; return this; }
    /** Whether the task may be dropped unstarted when its tag is cancelled. */
    public boolean canCancel() { return canCancel; }
    public int getPriority() { return priority; }
    public CmpTask setPriority(int priority) { this.priority = priority; return this; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getStartTime() { return startTime; }
    public CmpTask setTaskListener(TaskMiniExt listener) { this.listener = listener; return this; }

    @Override
    public String toString() {
        return "CmpTask{key=" + key + ", tag=" + tag + ", serial=" + serial + ", status=" + status + "}";
    }
}
