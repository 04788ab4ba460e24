/*
 * Starts dropped-frame detection. Each entry point first checks the frame switch in ApmConfig,
 * then passes a new FrameDropMonitor to MonitorManagerProxy, starts it and logs how many
 * milliseconds setup took.
 */
package com.oblatia.common.new_apm.frame;

import android.app.Application;

import com.oblatia.common.new_apm.config2.ApmConfig;
import com.oblatia.monitor.core.MonitorManagerProxy;
import com.oblatia.sdk.core.LogUtils;

public class FrameMonitorLauncher {

    /**
     * 启动丢帧检测，不开启上报
     */
    @Deprecated
    public  void start4(final Application application) {
        startFrameDropMonitor(application, false);
    }

    /**
     * 启动丢帧检测
     *
     * @param reportEnabled 是否启动上报
     */
    @Deprecated
    public  void startFrameDropMonitor(final Application application, final boolean reportEnabled) {
        try {
            long start = System.currentTimeMillis();
            // When the frame switch is off, no monitor is built and the timing log is skipped.
            if (!ApmConfig.getInstance().isFrameEnabled(application)) {
                return;
            }
            // Each call builds a new FrameDropMonitor and passes it to init before start; any
            // exception, here or from the config check, is only printed.
            MonitorManagerProxy.getInstance().init(application, new FrameDropMonitor(application, reportEnabled)).start();
            LogUtils.s("ApmTag", "启用丢帧检测,耗时：" + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动丢帧检测
     *
     * @param reportEnabled 是否启动上报
     * @param logEnabled    是否启用Log
     */
    public void startFrameDropMonitorWithOptions(Application application, boolean reportEnabled, boolean logEnabled) {
        try {
            long start = System.currentTimeMillis();
            if (!ApmConfig.getInstance().isFrameEnabled(application)) {
                return;
            }
            MonitorManagerProxy.getInstance().init(application, new FrameDropMonitor(application, reportEnabled, logEnabled)).start();
            LogUtils.s("ApmTag", "启用丢帧检测,耗时：" + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
