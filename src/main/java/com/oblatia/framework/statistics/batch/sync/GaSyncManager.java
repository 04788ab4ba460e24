/*
 * Drives the periodic batch upload of GA records through GaBatchUploader. scheduleSync starts a
 * timer that calls sync at once and then repeatedly, using the interval from
 * StatisticsFilterConfig or 20 seconds by default. sync stops the timer when upload is turned off,
 * skips the call while an upload is already running, and keeps the upload off the main thread.
 * notifyBeforeSync calls the registered interceptor, if any, before a sync.
 */
package com.oblatia.framework.statistics.batch.sync;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.oblatia.framework.base.FrameworkController;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.StatisticsFilterConfig;
import com.oblatia.framework.statistics.batch.GaInterceptor;
import com.oblatia.framework.statistics.batch.controller.GaBatchUploader;
import com.oblatia.framework.statistics.batch.controller.GaSettingsManager;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.core.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * ga 异步同步管理
 */
public class GaSyncManager extends FrameworkController {
    private static final int SYNC_INTERVAL_MS = 60 * 1000;
    private GaInterceptor interceptor;
    private static final String TAG = "GaSyncManager";
    private static GaSyncManager instance;
    private boolean syncing = false;
    /**
     * 20000 ms, 20 seconds, used when the config is missing or its interval is not positive.
     */
    private static final long DEFAULT_PERIOD_MS = 20000L;
    /**
     * One Timer per manager; a java.util.Timer that has been cancelled throws
     * IllegalStateException on schedule, so scheduleSync cannot restart it after cancelSync.
     */
    private Timer timer = new Timer();

    public static GaSyncManager getInstance() {
        if (instance == null) {
            instance = new GaSyncManager();
        }
        return instance;
    }

    public void setInterceptor(GaInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Does nothing when no interceptor is set.
     */
    @Cost
    public void notifyBeforeSync() {
        if (interceptor != null) {
            interceptor.beforeInterceptor();
        }
    }

    public void clearInterceptor() {
        interceptor = null;
    }

    public synchronized void sync(final Context context) {
        try {
            // Turning upload off cancels the timer for good for this instance, as well as skipping
            // this run.
            if (!GaSettingsManager.getInstance().getConfig().enableUpload) {
                cancelSync();
                LogUtils.m(TAG, "ga config enableUpload ==false，Stop Ga Sync");
                return;
            }
            if (syncing) {
                return;
            }
            syncing = true;
            // On the main thread the upload moves to a new thread. On any other thread, such as
            // the timer's, it runs inline while holding this method's lock, so other callers wait
            // rather than return early. finally clears syncing even if upload throws.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            GaBatchUploader.getInstance().upload();
                        } finally {
                            syncing = false;
                        }
                    }
                }).start();
            } else {
                try {
                    GaBatchUploader.getInstance().upload();
                } finally {
                    syncing = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始同步
     */
    public void scheduleSync(@NonNull final Context context) {

        long period = DEFAULT_PERIOD_MS;
        StatisticsFilterConfig config = GaController.getInstance(context).getConfig();
        // An intervalMillis of 0 or less keeps the 20000 ms default.
        if (config != null && config.intervalMillis > 0) {
            period = config.intervalMillis;
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sync(context);
            }
        }, 0, period);
    }

    /**
     * Stops all future runs; the same timer cannot be scheduled again.
     */
    public void cancelSync() {
        timer.cancel();
    }

}
