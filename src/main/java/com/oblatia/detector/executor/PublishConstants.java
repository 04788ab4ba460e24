package com.oblatia.detector.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the asynchronous TaskHandlers: on a worker pool, higher priority first, or, when scheduled,
 * on a timer after delay ms (again every delay ms when repeat is set).
 */
public class PublishConstants {
    private static final PublishConstants INSTANCE = new PublishConstants();
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();

    public static PublishConstants getInstance() {
        return INSTANCE;
    }

    public void submit(Runnable task, int priority, boolean scheduled, long delay, boolean repeat) {
        if (!scheduled) {
            pool.execute(new Job(task, priority));
        } else if (repeat) {
            timer.scheduleWithFixedDelay(task, delay, Math.max(delay, 1), TimeUnit.MILLISECONDS);
        } else {
            timer.schedule(task, delay, TimeUnit.MILLISECONDS);
        }
    }

    private static final class Job implements Runnable, Comparable<Job> {
        final Runnable task;
        final int priority;

        Job(Runnable task, int priority) {
            this.task = task;
            this.priority = priority;
        }

        @Override
        public void run() {
            task.run();
        }

        @Override
        public int compareTo(Job other) {
            return Integer.compare(other.priority, priority);
        }
    }
}
