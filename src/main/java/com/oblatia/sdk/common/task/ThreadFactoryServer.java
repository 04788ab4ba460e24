package com.oblatia.sdk.common.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/** A serial server: one thread, so its tasks run one after another in the order they came. */
class ThreadFactoryServer extends TaskServer {
    ThreadFactoryServer(ThreadFactory factory) {
        super(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory, new ThreadPoolExecutor.AbortPolicy());
    }
}
