package com.oblatia.sdk.common.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.oblatia.sdk.common.task.priority.PriorityTaskEntry;
import com.oblatia.sdk.common.task.priority.TaskGroup;
import com.oblatia.sdk.common.task.task.CmpTask;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One pool of the TaskManager. It keeps its unfinished tasks by tag, so that they can be found
 * and cancelled, reports status changes to its handler thread (what=2, a TaskStatus) and watches
 * serial tasks for timeouts (what=1, the task).
 */
public class TaskServer {
    private static final String TAG = "TaskServer";
    private static final AtomicLong KEYS = new AtomicLong();
    protected final ConcurrentHashMap<String, TaskGroup> taskGroups = new ConcurrentHashMap<>();
    protected Handler workHandler;
    protected Handler mainHandler;
    private final TaskPoolExecutor executor;
    private final TaskTimeOutChecker checker;

    public interface ExecuteCallback {
        void onBeforeExecute(CmpTask task);

        void onExecute(CmpTask task);

        void onSuccess(CmpTask task);

        void onFailed(CmpTask task);
    }

    public TaskServer(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                      BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        initHandlers();
        executor = new TaskPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler,
                new ExecuteCallback() {
                    public void onBeforeExecute(CmpTask task) { status(task, TaskStatus.STATUS_RUNNING); }

                    public void onExecute(CmpTask task) { status(task, TaskStatus.STATUS_PENDING); }

                    public void onSuccess(CmpTask task) { finish(task, TaskStatus.STATUS_FINISHED); }

                    public void onFailed(CmpTask task) { finish(task, 3); }
                });
        checker = new TaskTimeOutChecker(taskGroups, workHandler);
    }

    protected void initHandlers() {
        CallbackHandlerThread thread = new CallbackHandlerThread("task-handler-thread");
        thread.start();
        workHandler = new Handler(thread.getLooper(), thread);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /** The thread of a server's handler; it logs the tasks that run too long. */
    public class CallbackHandlerThread extends HandlerThread implements Handler.Callback {
        public CallbackHandlerThread(String name) {
            super(name);
        }

        public boolean handleMessage(Message msg) {
            if (msg.what == 1) LogUtils.warn(TAG, "task timed out: " + msg.obj);
            return false;
        }
    }

    /** A key that no other task has, under the tag. */
    public static String buildKey(String tag) {
        return (tag == null ? "task" : tag) + "_" + KEYS.incrementAndGet();
    }

    public TaskPoolExecutor getExecutor() { return executor; }

    private void status(CmpTask task, int code) {
        if (workHandler != null) workHandler.obtainMessage(2, new TaskStatus(code, task.getKey())).sendToTarget();
    }

    private void finish(CmpTask task, int code) {
        if (task.getStatus() < TaskStatus.STATUS_FINISHED) task.setStatus(code);
        TaskGroup group = taskGroups.get(task.getTag());
        if (group != null) {
            for (PriorityTaskEntry e : group.entries) if (e.task == task) group.entries.remove(e);
        }
        status(task, TaskStatus.STATUS_FINISHED);
    }

    public void submitTask(CmpTask task) {
        TaskGroup group = taskGroups.get(task.getTag());
        if (group == null) {
            TaskGroup g = new TaskGroup();
            group = taskGroups.putIfAbsent(task.getTag(), g);
            if (group == null) group = g;
        }
        PriorityTaskEntry entry = new PriorityTaskEntry(task, executor.submitFuture(task));
        group.entries.add(entry);
        if (task.getStatus() >= TaskStatus.STATUS_FINISHED) group.entries.remove(entry);
        if (task.isSerial()) checker.startChecker();
    }

    public void submitTaskDelayed(final CmpTask task, long delay) {
        workHandler.postDelayed(() -> submitTask(task), delay);
    }

    /** The unfinished tasks of the tag, or null when it has none. */
    public List<PriorityTaskEntry> getTasksByTag(String tag) {
        TaskGroup group = tag == null ? null : taskGroups.get(tag);
        return group == null || group.entries.isEmpty() ? null : new ArrayList<>(group.entries);
    }

    public boolean containsTask(String key, String tag) {
        List<PriorityTaskEntry> entries = getTasksByTag(tag);
        if (entries != null) for (PriorityTaskEntry e : entries) if (e.task.getKey().equals(key)) return true;
        return false;
    }

    /** Cancels the unfinished task of this key and tag. */
    public boolean cancelTask(String key, String tag) {
        TaskGroup group = tag == null ? null : taskGroups.get(tag);
        if (group == null) return false;
        for (PriorityTaskEntry e : group.entries) {
            if (e.task.getKey().equals(key)) {
                group.entries.remove(e);
                executor.remove(e.task);
                return e.future.cancel(false);
            }
        }
        return false;
    }
}
