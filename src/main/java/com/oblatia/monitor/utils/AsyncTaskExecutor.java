/*
 * Runs submitted Runnables on one shared ThreadPoolExecutor reached through getInstance, and
 * execute only forwards to it. Worker threads are named "AsyncTask #n", and every thread, core
 * ones included, ends after 30 idle seconds.
 */
package com.oblatia.monitor.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncTaskExecutor implements Executor {

    private final Executor mExecutor;

    // At least 2 and at most 4 threads in the core pool,
    // otherwise one less than the CPU count
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example: 8 CPUs gives min(7, 4) = 4 core threads, and 2 CPUs gives max(2, 1) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * With 8 CPUs this is 17. Threads beyond the core count start only once the 128-slot queue is
     * full.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;

    /**
     * Must stay below the size constants. Static fields initialise in order, so a constructor run
     * earlier would read zero pool sizes and the pool constructor would throw.
     */
    private static final AsyncTaskExecutor sInstance = new AsyncTaskExecutor();

    private final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + threadCounter.getAndIncrement());
        }
    };

    private final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);

    private AsyncTaskExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
        executor.allowCoreThreadTimeOut(true);
        mExecutor = executor;
    }

    public static AsyncTaskExecutor getInstance() {
        return sInstance;
    }

    @Override
    public void execute(Runnable command) {
        // When the queue is full and the maximum number of threads are busy, the pool's default
        // handler rejects the task with RejectedExecutionException, thrown to the caller.
        mExecutor.execute(command);
    }
}
