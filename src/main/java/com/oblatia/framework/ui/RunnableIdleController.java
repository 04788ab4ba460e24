/*
 * Runs queued tasks one per idle callback of a looper's message queue, with a 12-second fallback
 * on the main thread that runs whatever is still queued. addTask only queues. Nothing runs until
 * start registers the idle handler and schedules the fallback.
 */
package com.oblatia.framework.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.LogUtils;

import java.util.LinkedList;
import java.util.Queue;

public class RunnableIdleController {
    private static final String TAG = "RunnableIdleController";
    private final Queue<Runnable> tasks = new LinkedList<>();
    private final MessageQueue.IdleHandler idleHandler = () -> onIdle();

    /**
     * Runs at most one task per idle callback. Returning true keeps the handler registered while
     * tasks remain, and false removes it once the queue is empty. With three tasks queued, three
     * idle callbacks run them, and the third returns false.
     */
    private boolean onIdle() {
        LogUtils.debug(TAG, "==>触发空闲了,当前等待队列有：" + tasks.size());
        if (!tasks.isEmpty()) {
            Runnable runnable = tasks.poll();
            LogUtils.debug(TAG, "==>执行任务:" + runnable.toString());
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return !tasks.isEmpty();
    }

    public RunnableIdleController addTask(Runnable task) {
        LogUtils.debug(TAG, "==>添加任务:" + task.toString());
        tasks.add(task);
        return this;
    }

    public void start() {
        LogUtils.debug(TAG, "==>start");
        // From API 23 the main looper's queue is reached directly. Before that, Looper.myQueue
        // returns the calling thread's queue, so start must be called on the main thread for tasks
        // to run there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
        } else {
            Looper.myQueue().addIdleHandler(idleHandler);
        }
        // 12 秒内仍未触发空闲时，直接执行剩余任务
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The size is read once when the timer fires, so exactly the tasks queued then
                    // run here, in order. With two left, both run, and a later idle callback finds
                    // the queue empty and unregisters.
                    int size = tasks.size();
                    if (size > 0) {
                        // In debug mode only, a toast and a log line report that idle callbacks
                        // did not drain the queue within 12 seconds.
                        if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebugMode()) {
                            ToastUtils.showToast(AppContextHolder.getContext(), "12秒后没触发空闲，请通知武汉！");
                            LogUtils.debug(TAG, "12秒后没触发空闲，请通知武汉！");
                        }
                    }
                    for (int i = 0; i < size; i++) {
                        Runnable runnable = tasks.poll();
                        try {
                            runnable.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 12000);

    }
}
