/*
 * Holds one static thread pool for background work such as uploads and file deletion; getInstance
 * hands out a wrapper whose execute only submits the task to that pool.
 */
package com.velmefen.seeyou.ui.activity.community.post;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    private static ThreadPoolManager instance;

    private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the core size is 5 and the maximum is 9.
     */
    private final static int CORE_POOL_SIZE = CPU_COUNT + 1;
    private final static int MAX_POOL_SIZE = CPU_COUNT*2 + 1;

    /**
     * Threads above the core size that stay idle for this many seconds are ended.
     */
    private final static long KEEP_ALIVE_SECONDS = 10;
    private final static String THREAD_NAME = "ThreadPool";
    //创建一个单独的线程工厂对象
    private final static ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Numbers threads from 1, giving names like ThreadPool#1 and ThreadPool#2; the atomic
            // counter keeps names distinct when threads are created concurrently.
            return new Thread(r, THREAD_NAME + "#" + threadNumber.getAndIncrement());
        }
    };
    private static final Executor executor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>(),
            THREAD_FACTORY
    );

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute(Runnable runnable){
        executor.execute(runnable);
    }
}
