package com.oblatia.sdk.common.task.priority;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.BlockingQueue;

/** The waiting queue of a server with the strategy that orders it. */
public class PriorityTaskQueue {
    private final BlockingQueue<Runnable> queue;
    private PriorityStrategy strategy;

    public PriorityTaskQueue(BlockingQueue<Runnable> queue, Map<String, TaskGroup> groups, Handler handler) {
        this.queue = queue;
    }

    public void setStrategy(PriorityStrategy strategy) { this.strategy = strategy; }
    public PriorityStrategy getStrategy() { return strategy; }
    public BlockingQueue<Runnable> getQueue() { return queue; }
}
