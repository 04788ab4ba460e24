package com.oblatia.ecobase.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, now or after a delay, and takes back those not yet run.
 */
public class GlobalHandlerUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        handler.post(task);
    }

    public static void postDelay(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    public static void removeTask(Runnable task) {
        handler.removeCallbacks(task);
    }
}
