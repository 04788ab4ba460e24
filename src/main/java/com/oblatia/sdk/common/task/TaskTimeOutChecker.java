/*
 * Watches the shared task groups for serial tasks that have run longer than five minutes and
 * reports each one through the handler. startChecker schedules checkerTask on a single-thread
 * scheduler. checkerTask checks the groups and then waits on the condition until startChecker
 * signals it again. Checking stops by itself once no group holds entries.
 */
package com.oblatia.sdk.common.task;

import android.os.Handler;

import com.oblatia.sdk.common.task.priority.PriorityTaskEntry;
import com.oblatia.sdk.common.task.priority.TaskGroup;
import com.oblatia.sdk.common.task.task.CmpTask;
import com.oblatia.sdk.core.LogUtils;

import java.util.AbstractMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 线程任务超时机制
 * <p/>
 * 定时检测各任务组中的任务,发现执行超时后标记任务状态,并通过handler通知;
 * 所有任务组为空时停止检测
 */

public class TaskTimeOutChecker {


    //任务超时时间(5分钟，单位ms)
    public static final long TIMEOUT_MS = 5 * 60 * 1000;
    private static final String TAG = "TaskTimeOutChecker";
    //监测频率(秒)
    private static final long CHECK_INTERVAL_SECONDS = 4;
    /**
     * Static, so every instance shares one running flag; writes go through setRunning under the
     * class lock.
     */
    private static volatile boolean running;
    private ConcurrentHashMap<String, TaskGroup> taskGroups;
    private Handler handler;
    private ScheduledExecutorService scheduler;
    private ReentrantLock lock;
    private Condition condition;
    private Runnable checkerTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the scheduler thread and stays in this loop while running. Each pass checks
            // once and then waits on the condition, so a further pass happens only when
            // startChecker signals, not every four seconds. When a check clears running, the loop
            // ends. An interrupt is logged, and the loop then checks again.
            while (running) {
                LogUtils.i(TAG, "TaskTimeOutChecker working-----");
                lock.lock();
                try {
                    checkTimeouts();
                    if (running) {
                        condition.await();
                    }
                } catch (InterruptedException e) {
                    LogUtils.warn(TAG, e.getMessage());
                } finally {
                    lock.unlock();
                }
            }
        }
    };

    public TaskTimeOutChecker(ConcurrentHashMap<String, TaskGroup> taskGroups, Handler handler) {
        this.taskGroups = taskGroups;
        this.handler = handler;
        lock = new ReentrantLock();
        condition = lock.newCondition();
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    private void setRunning(boolean state) {
        synchronized (TaskTimeOutChecker.class) {
            running = state;
        }
    }

    /**
     * Example: a task started at 1,000 ms and checked at 302,000 ms gives 301,000, which is over
     * 300,000, so it is timed out; a difference of exactly 300,000 is not.
     */
    private boolean isTimedOut(CmpTask task) {
        //任务执行时长超过了规定超时时长
        return CmpTask.currentTime() - task.getStartTime() > TIMEOUT_MS;
    }

    public void checkTimeouts() {
        if (taskGroups == null || taskGroups.size() == 0) {
            setRunning(false);
            return;
        }
        boolean allToStop = true;
        for (String key : ((AbstractMap<String, TaskGroup>) taskGroups).keySet()) {
            TaskGroup tg = taskGroups.get(key);
            List<PriorityTaskEntry> entries = tg.entries;
            //只要任务组不为空，就要检测下一次
            if (entries != null && entries.size() > 0) {
                allToStop = false;
                for (PriorityTaskEntry entry : entries) {
                    // Only serial tasks are checked for a timeout, but a non-empty group of any
                    // kind keeps the checker running.
                    if (entry.task.isSerial()) {
                        // A timed-out task gets status 4 if its future is already done and 5
                        // otherwise, then goes to the handler as message what 1 with the task as
                        // obj; it is reported again on every later pass while it stays in its
                        // group.
                        if (isTimedOut(entry.task)) {
                            //修改任务执行状态
                            if (entry.future.isDone()) {
                                //任务已经完成
                                entry.task.setStatus(4);
                                LogUtils.warn(TAG, "Task has Finished!!!!" + "BUT status is ERROR!!!!!!!");
                            } else {
                                entry.task.setStatus(5);
                            }
                            LogUtils.warn(TAG, entry.task.getTag() + "::" + entry.task.getKey() + ":::task running timeout!!!!!");
                            handler.sendMessage(handler.obtainMessage(1, 0, 0, entry.task));
                        }
                    }
                }
            }
        }
        // Stops only when every group had a null or empty entry list.
        if (allToStop) {
            setRunning(false);
        }
    }

    public void stopChecker() {
        setRunning(false);
    }

    /**
     * When not running, sets the flag and schedules checkerTask to start now and repeat every four
     * seconds; when already running, wakes the waiting loop for one more pass.
     */
    public void startChecker() {
        if (!running) {
            setRunning(true);
            scheduler.scheduleAtFixedRate(checkerTask, 0, CHECK_INTERVAL_SECONDS, TimeUnit.SECONDS);
        } else {
            //已经在运行，暂停状态时，只需激活
            lock.lock();
            try {
                condition.signal();
            } finally {
                lock.unlock();
            }
            LogUtils.i(TAG, "TaskTimeOutChecker is already working~");
        }

    }

}
