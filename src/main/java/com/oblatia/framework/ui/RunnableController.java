/*
 * Collects tasks in separate lists by timing, delayed or immediate, and by target: the calling
 * thread, a "runnable-io" HandlerThread or a "runnable-other" HandlerThread. The tasks run when
 * flushed. enqueue sorts each task, and non-async immediate tasks go instead to a
 * RunnableIdleController that runs them when the main looper is idle. flushAll runs the delayed
 * lists, then the immediate lists, then starts the idle controller, and each flush does its work
 * at most once per instance. The two threads start lazily the first time a non-empty list is
 * flushed.
 */
package com.oblatia.framework.ui;

import android.os.Handler;
import android.os.HandlerThread;

import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RunnableController {
    private static final String TAG = "RunnableController";
    /** 由 flushImmediate 在本线程同步执行的任务 */
    private List<Runnable> syncTasks = Collections.synchronizedList(new ArrayList<>());
    /** 由 flushImmediate 交给 runnable-other 线程执行的任务 */
    private List<Runnable> otherThreadTasks = Collections.synchronizedList(new ArrayList<>());
    /** 由 flushImmediate 交给 runnable-io 线程执行的任务 */
    private List<Runnable> ioThreadTasks = Collections.synchronizedList(new ArrayList<>());

    /** 由 flushDelayed 在本线程同步执行的任务 */
    private List<Runnable> syncDelayedTasks = Collections.synchronizedList(new ArrayList<>());
    /** 由 flushDelayed 交给 runnable-other 线程执行的任务 */
    private List<Runnable> otherDelayedTasks = Collections.synchronizedList(new ArrayList<>());
    /** 由 flushDelayed 交给 runnable-io 线程执行的任务 */
    private List<Runnable> ioDelayedTasks = Collections.synchronizedList(new ArrayList<>());

    /**
     * Both are null until startThreads creates them, and runTasks calls startThreads before
     * posting to either.
     */
    private Handler otherHandler, ioHandler;
    private HandlerThread otherThread, ioThread;
    /**
     * Receives every non-async, non-delayed task from enqueue. flushAll starts it last.
     */
    private RunnableIdleController idleController = new RunnableIdleController();
    /**
     * 立即执行的任务是否执行完成
     */
    private boolean immediateFlushed = false;
    /**
     * Set before the delayed lists run, so repeated calls to flushDelayed, or flushAll after an
     * early flushDelayed, skip them.
     */
    private boolean delayedFlushed = false;
    /**
     * Created by getInstance. The field is public, so reading it directly before the first
     * getInstance call gives null.
     */
    public static RunnableController instance;

    public static synchronized RunnableController getInstance() {
        if (instance == null) {
            instance = new RunnableController();
        }
        return instance;
    }

    private void startThreads() {
        try {
            // Each thread is started before its looper is read. getLooper waits until that looper
            // exists, so each Handler is bound to its own thread. Once both threads exist, later
            // calls do nothing.
            if (ioThread == null) {
                ioThread = new HandlerThread("runnable-io");
                ioThread.start();
                ioHandler = new Handler(ioThread.getLooper());
            }
            if (otherThread == null) {
                otherThread = new HandlerThread("runnable-other");
                otherThread.start();
                otherHandler = new Handler(otherThread.getLooper());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void post(boolean delayed, boolean async, Runnable runnable) {
        // Passes mainThreadOnly as false, so async tasks posted here always go to the "other"
        // lists and never to the io ones.
        enqueue(delayed, false, async, runnable);
    }

    /**
     * 非异步且非延时的任务交给主线程空闲时执行
     */
    public void enqueue(boolean delayed, boolean mainThreadOnly, boolean async, Runnable runnable) {
        try {
            // Routing example: async true, delayed false and mainThreadOnly true lands in
            // ioThreadTasks. async false with delayed true lands in syncDelayedTasks whatever
            // mainThreadOnly is.
            if (async) {
                if (delayed) {
                    // For async tasks, mainThreadOnly selects the lists drained on the io thread.
                    // Non-async tasks ignore it.
                    if (mainThreadOnly) {
                        ioDelayedTasks.add(runnable);
                    } else {
                        otherDelayedTasks.add(runnable);
                    }
                } else {
                    if (mainThreadOnly) {
                        ioThreadTasks.add(runnable);
                    } else {
                        otherThreadTasks.add(runnable);
                    }
                }
            } else {
                if (delayed) {
                    syncDelayedTasks.add(runnable);
                } else {
                    idleController.addTask(runnable);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isBusy() {
        return false;
    }

    public void clearAll() {
        // Empties all six lists but leaves both flushed flags and the idle controller's queue as
        // they are.
        syncTasks.clear();
        otherThreadTasks.clear();
        ioThreadTasks.clear();

        syncDelayedTasks.clear();
        otherDelayedTasks.clear();
        ioDelayedTasks.clear();
    }

    public void flushAll() {
        // Delayed tasks are run or posted before immediate ones. Tasks for the calling thread
        // among both groups finish before flushAll returns, and idle tasks wait until the main
        // looper is idle.
        flushDelayed();
        flushImmediate();
        idleController.start();
    }

    /**
     * Public so it can run ahead of flushAll, which then skips the delayed lists because the flag
     * is already set.
     */
    public void flushDelayed() {
        if (!delayedFlushed) {
            delayedFlushed = true;
            // Within one flush, calling-thread tasks run first, then tasks are posted to io, then
            // to other. The two threads then run their tasks concurrently with each other and with
            // the caller.
            runTasks(false, true, syncDelayedTasks);
            runTasks(true, true, ioDelayedTasks);
            runTasks(true, false, otherDelayedTasks);
        }
    }

    private void flushImmediate() {
        try {
            if (!immediateFlushed) {
                immediateFlushed = true;
                runTasks(false, true, syncTasks);
                runTasks(true, true, ioThreadTasks);
                runTasks(true, false, otherThreadTasks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With async false, every task runs inline on the calling thread and io is not read. With
     * async true, each task is posted to the io handler when io is true, otherwise to the other
     * handler.
     */
    private void runTasks(boolean async, boolean io, List<Runnable> tasks) {
        if (tasks == null) {
            return;
        }
        List<Runnable> snapshot;
        synchronized (tasks) {
            // A synchronizedList must be locked by hand while it is copied. Running from the copy
            // means no lock is held while tasks execute, so a task can enqueue more work without a
            // ConcurrentModificationException. Tasks are not removed from their list after
            // running.
            snapshot = new ArrayList<>(tasks);
        }
        try {
            if (tasks.size() > 0) {
                // Threads start here even when the only non-empty list is one run on the calling
                // thread.
                startThreads();
                if (async) {
                    if (io) {
                        for (Runnable task : snapshot) {
                            try {
                                ioHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each task's exception is caught on its own, so one
                                        // failing task does not stop the rest. The debug log line
                                        // appears only when a task returns normally.
                                        try {
                                            task.run();
                                            LogUtils.debug(TAG, "mHandleIo execute thread runnable:" + task.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        for (Runnable runnable : snapshot) {
                            try {
                                otherHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            runnable.run();
                                            LogUtils.debug(TAG, "mHandleOther execute thread runnable:" + runnable.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    for (Runnable runnable : snapshot) {
                        try {
                            LogUtils.debug(TAG, "execute runnable:" + runnable.toString());
                            runnable.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
