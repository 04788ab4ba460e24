/*
 * TaskServer whose work handler runs on its own handler thread and whose queued tasks are ordered
 * by a PriorityTaskQueue using PriorityStrategy. Status messages that reach that thread are passed
 * to the strategy together with the queue.
 */
package com.oblatia.sdk.common.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblatia.sdk.common.task.priority.PriorityStrategy;
import com.oblatia.sdk.common.task.priority.PriorityTaskQueue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 负责UI线程有优先级的任务
 */
public class UiTaskServer extends TaskServer {

    PriorityTaskQueue priorityQueue;

    public UiTaskServer(int corePoolSize, int maximumPoolSize,
                        long keepAliveTime, TimeUnit unit,
                        BlockingQueue<Runnable> workQueue,
                        ThreadFactory threadFactory,
                        RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);

        // Reads taskGroups and workHandler from the parent, so both must be set by the time super
        // returns.
        priorityQueue = new PriorityTaskQueue(workQueue, taskGroups, workHandler);
        priorityQueue.setStrategy(new PriorityStrategy());
    }

    @Override
    protected void initHandlers() {
        // getLooper waits until the started thread has prepared its looper; the thread object also
        // serves as the callback for every message on workHandler.
        UiThreadHandler thread = new UiThreadHandler("uiTask-handler-thread");
        thread.start();
        workHandler = new Handler(thread.getLooper(), thread);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public class UiThreadHandler extends TaskServer.CallbackHandlerThread {
        public UiThreadHandler(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            super.handleMessage(msg);

            // 任务状态消息，交给优先级策略处理
            if (msg.what == 2) {
                TaskStatus status = (TaskStatus) msg.obj;
                priorityQueue.getStrategy().onStatusChanged(status, priorityQueue.getQueue());
            }

            return false;
        }
    }
}
