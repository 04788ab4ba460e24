package com.oblatia.sdk.common.taskold;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 线程池封装
 * 负责维护任务的线程池
 */
public class TaskExecutor {

    private TaskThreadPoolExecutor pool;

    /**
     * Null until setTag is called; nothing in this class reads it.
     */
    private String tag;

    /**
     * All arguments pass unchanged to TaskThreadPoolExecutor.
     */
    public TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                        TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                        RejectedExecutionHandler handler) {
        pool = new TaskThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
            threadFactory, handler);
    }

    public TaskThreadPoolExecutor getPool() {
        return pool;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 向线程池中提交任务
     */
    public void submit(FutureTask task) {
        // The task runs as given, so the FutureTask passed in is the handle for the result and
        // anything thrown from its done() reaches the worker thread.
        pool.execute(task);
    }
}
