/*
 * Thread pool that runs CmpTask objects directly as their own futures and reports each stage to a
 * TaskServer.ExecuteCallback. execute reports onExecute after handing the task to the pool, and
 * beforeExecute reports onBeforeExecute. afterExecute reads the finished task's result to call
 * onSuccess or onFailed. The newTaskFor overrides cast their argument to CmpTask, so submit
 * returns the task itself, and every Runnable reaching this pool must be a CmpTask.
 */
package com.oblatia.sdk.common.task;

import android.os.Build;

import com.oblatia.sdk.common.task.task.CmpTask;
import com.oblatia.sdk.core.LogUtils;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * tools dispatch the task which has compare ability
 */
public class TaskPoolExecutor extends ThreadPoolExecutor {
    private static final String TAG = "TaskPoolExecutor";
    private TaskServer.ExecuteCallback callback;

    public TaskPoolExecutor(int corePoolSize, int maximumPoolSize,
                            long keepAliveTime, TimeUnit unit,
                            BlockingQueue<Runnable> workQueue,
                            ThreadFactory threadFactory,
                            RejectedExecutionHandler handler,
                            TaskServer.ExecuteCallback callback) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.callback = callback;
    }

    /**
     * Runs only when the worker saw no thrown exception and r is a CmpTask. A normal result calls
     * onSuccess, and a cancelled task is only logged. An ExecutionException calls onFailed and
     * logs its cause. An exception thrown by onSuccess itself is caught by the last branch and
     * logged.
     */
    private void checkFailure(Runnable r, Throwable t) {
        if (t == null && r instanceof CmpTask) {
            CmpTask task = (CmpTask) r;
            Throwable ex = null;
            LogUtils.i(TAG, task.toString());
            try {
                task.get();
                callback.onSuccess(task);
            } catch (CancellationException e) {
                LogUtils.i(TAG, e.getMessage());
            } catch (ExecutionException e) {
                ex = e.getCause();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // Ignore/reset
            } catch (Throwable thr) {
                LogUtils.i(TAG, thr.getMessage()); // Ignore/reset
            }
            if (ex != null) {
                callback.onFailed(task);
                LogUtils.error(TAG, "task " + task.getTag() + "  " + task.getKey() + " afterExecute "
                        + " ex: ", ex);
            }
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        checkFailure(r, t);
    }

    /**
     * forward submit behave
     *
     * @param task
     * @return
     */
    public Future<?> submitFuture(CmpTask task) {
        // From API 9 the inherited submit is used; on older levels the same steps run by hand, and
        // newTaskFor returns the task object itself.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            return super.submit(task);
        } else {
            Objects.requireNonNull(task);
            RunnableFuture future = newTaskFor(task, null);
            execute(future);
            return future;
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        // Every runnable run here must be a CmpTask, or this cast throws before the null check is
        // reached.
        CmpTask task = (CmpTask) r;
        if (task == null) {
            LogUtils.i(TAG, "beforeExecute " + " task is null");
            return;
        }
        callback.onBeforeExecute(task);
    }

    @Override
    public void execute(Runnable command) {
        // onExecute is reported only after super.execute returns, so a task whose hand-off throws
        // is never reported.
        super.execute(command);

        // add stat
        CmpTask task = (CmpTask) command;
        callback.onExecute(task);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        // Returns the CmpTask itself as the future, so no wrapper object is created.
        return (CmpTask) callable;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return (CmpTask) runnable;
    }
}
