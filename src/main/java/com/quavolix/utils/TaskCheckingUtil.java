/*
 * Background polling helpers. Each one hands a loop to TaskManager and returns at once. The loop
 * sleeps checkInterval per pass until the total waited exceeds delayMs, and after every sleep it
 * asks a caller predicate whether to keep going. The result is posted to the main thread through
 * one shared main-looper Handler: RESULT_INTERRUPTED when the predicate says stop, RESULT_DONE
 * when time runs out, or RESULT_ERROR on any exception. checkTask takes the predicate and the
 * callback as separate objects, while checkDoing takes one object that supplies both.
 */
package com.quavolix.utils;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;

public class TaskCheckingUtil {

    private static final String TAG = "TaskCheckingUtil";

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * These are the only codes passed to onResult, and each run posts exactly one of them.
     */
    public static final int RESULT_DONE = 0;
    public static final int RESULT_INTERRUPTED = 1;
    public static final int RESULT_ERROR = -1;

    @FunctionalInterface
    public interface TaskCheckOperate {
        /**
         * Called on the worker thread after each sleep. Returning false ends the wait early.
         */
        boolean shouldContinue();
    }

    @FunctionalInterface
    public interface TaskCheckCallback {
        void onResult(int resultCode);
    }

    public static <T> void checkTask(String key, long delayMs, long checkInterval, TaskCheckOperate checkTaskImpl, TaskCheckCallback callback) {
        TaskManager.getInstance().submitRunnable("checkTask", new Runnable() {
            @Override
            public void run() {
                runCheckTask(key, delayMs, checkInterval, checkTaskImpl, callback);
            }
        });
    }

    private static void runCheckTask(String key, long delayMs, long checkInterval, TaskCheckOperate checkTaskImpl, TaskCheckCallback callback) {
        try {
            long totalWait = 0;
            // For example, with delayMs 1000 and checkInterval 300, the total goes 300, 600, 900
            // and 1200. That is four passes and 1200 ms of sleep before RESULT_DONE. A
            // checkInterval of zero or below never moves the total past delayMs, so polling lasts
            // until the predicate stops it.
            while (totalWait <= delayMs) {
                LogUtils.i(TAG, "checkTask...taskLog=%1$s", key);
                totalWait += checkInterval;
                Thread.sleep(checkInterval);
                // The predicate is first asked only after one full interval has passed.
                if (!checkTaskImpl.shouldContinue()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(RESULT_INTERRUPTED);
                        }
                    });
                    return;
                }
            }
            // Always true once the loop ends normally, so RESULT_DONE is posted whenever the
            // predicate never stopped the wait.
            if (totalWait > delayMs) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(RESULT_DONE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(RESULT_ERROR);
                }
            });
        }

    }

    public static <T> void checkDoing(String key, long delayMs, long checkInterval, CheckingCallback<T> checkingCallback) {
        TaskManager.getInstance().submitRunnable("checkDoing", new Runnable() {
            @Override
            public void run() {
                runCheckDoing(key, delayMs, checkInterval, checkingCallback);
            }
        });
    }

    /**
     * The same loop and timing as runCheckTask, with one object acting as both predicate and
     * callback.
     */
    private static <T> void runCheckDoing(String key, long delayMs, long checkInterval, CheckingCallback<T> checkingCallback) {
        try {
            long totalWait = 0;
            while (totalWait <= delayMs) {
                LogUtils.i(TAG, "checkDoing...taskLog=%1$s", key);
                totalWait += checkInterval;
                Thread.sleep(checkInterval);

                if (!checkingCallback.shouldContinue()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            checkingCallback.onResult(RESULT_INTERRUPTED);
                        }
                    });
                    return;
                }
            }
            if (totalWait > delayMs) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkingCallback.onResult(RESULT_DONE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    checkingCallback.onResult(RESULT_ERROR);
                }
            });
        }
    }

    /**
     * shouldContinue is called on the worker thread once per pass. onResult is called once, on the
     * main thread.
     */
    public interface CheckingCallback<T> {
        void onResult(int resultCode);

        boolean shouldContinue();
    }

}
