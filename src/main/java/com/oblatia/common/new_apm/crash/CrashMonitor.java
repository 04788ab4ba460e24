/*
 * Installs crash capture on a background task. When ApmConfig allows crash monitoring, one lazily
 * built CrashSaveHandler is registered with CrashToolController.
 */
package com.oblatia.common.new_apm.crash;

import android.content.Context;

import com.oblatia.common.new_apm.config2.ApmConfig;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.tool.crashtool.CrashToolController;

public class CrashMonitor {
    private CrashSaveHandler handler;

    public CrashMonitor() {

    }

    public void start(final Context context) {
        try {
            // The config check and registration run on the "opt" task, so start returns before the
            // handler is registered.
            TaskManager.getInstance().submitRunnable("opt", new Runnable() {
                @Override
                public void run() {
                    if (!ApmConfig.getInstance().isCrashEnabled(context)) {
                        return;
                    }
                    // Repeated start calls reuse the same handler instead of building a new one.
                    if (handler == null) {
                        handler = new CrashSaveHandler(context);
                    }
                    CrashToolController.getInstance().registerHandler(handler);
                    LogUtils.info("ApmTag", "启用闪退检测");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
