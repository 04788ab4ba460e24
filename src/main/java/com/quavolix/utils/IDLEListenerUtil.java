package com.quavolix.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;

public class IDLEListenerUtil {

    private static final String TAG = "IDLEListenerUtil";

    public static final int DELAY_MS = 500;

    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The callback runs on the main thread, with STATE_IDLE once the list reports idle or
     * STATE_ERROR on an exception or when it is still not idle after the last pass.
     */
    public static void waitForIdle(long delayMs, RecyclerView recyclerView, StateCallback<Integer> callback) {
        submitIdleCheck("IDLEListener", delayMs, recyclerView, callback);
    }

    public static void waitForIdleWithDefaultDelay(RecyclerView recyclerView, StateCallback<Integer> callback) {
        waitForIdle(DELAY_MS, recyclerView, callback);
    }

    /**
     * key only appears in the log lines.
     */
    public static void submitIdleCheck(String key, long delayMs, RecyclerView recyclerView, StateCallback<Integer> callback) {
        TaskManager.getInstance().submitRunnable("check", new Runnable() {
            @Override
            public void run() {
                checkIdleState(key, delayMs, recyclerView, callback);
            }
        });
    }

    public interface StateCallback<T> {
        void onResult(T t);
    }

    public static final int STATE_IDLE = 1;

    public static final int STATE_ERROR = 2;

    /**
     * Synchronized on the class, so concurrent checks run one after another. Each pass sleeps the
     * running total rather than a fixed step. With delayMs 500 the sleeps are 50, 100, ... 550 ms,
     * 11 passes and 3300 ms in all. If the list never becomes idle within those passes,
     * STATE_ERROR is posted.
     */
    private static synchronized void checkIdleState(String key, long delayMs, RecyclerView recyclerView, StateCallback<Integer> callback) {
        try {
            long per = 50;
            long totalWait = 0;
            while (totalWait <= delayMs) {
                LogUtils.i(TAG, "checking...taskLog=%1$s", key);
                totalWait += per;
                Thread.sleep(totalWait);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    continue;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(STATE_IDLE);
                    }
                });
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(STATE_ERROR);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(STATE_ERROR);
                }
            });
        }
    }

}
