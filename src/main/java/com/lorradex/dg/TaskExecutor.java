package com.lorradex.dg;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on shared background pools, each beside the others: io tasks on a growing pool,
 * the others on one sized to the processors.
 */
public class TaskExecutor {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final ExecutorService CPU =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static void execute(Runnable task, boolean io) {
        (io ? IO : CPU).execute(task);
    }
}
