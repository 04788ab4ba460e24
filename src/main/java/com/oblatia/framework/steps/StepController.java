/*
 * Reports whether the device has step sensors, sending one /step_collect event through
 * GaController the first time start is called. The singleton keeps the context given to start, and
 * reportStepStatus and its sensor check use it.
 */
package com.oblatia.framework.steps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.oblatia.framework.statistics.GaController;

import java.util.HashMap;

public class StepController {

    private final static String TAG = "StepController";
    public static StepController instance;
    private Context context;
    private boolean started = false; // 是否已经启动

    public synchronized static StepController getInstance() {
        if (instance == null) {
            instance = new StepController();
        }
        return instance;
    }

    /**
     * 上报计步器加载数据
     */
    private void reportStepStatus() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("step", 0);
            params.put("way", 0);
            // step and way are sent as fixed zeros; only stepsensor depends on the device.
            params.put("stepsensor", hasStepSensor(context));
            GaController.getInstance(context).onEvent("/step_collect", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否有计步器
     */
    public boolean hasStepSensor(Context context) {
        if (context == null) {
            return false;
        }
        try {
            boolean hasSupport = false;
            int currentApiVersion = android.os.Build.VERSION.SDK_INT;
            PackageManager packageManager = context.getPackageManager();
            // Needs API level 19 or later and both the step counter and the step detector
            // features; a device with only one of them reports false.
            if (currentApiVersion >= Build.VERSION_CODES.KITKAT && packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER) && packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR)) {
                hasSupport = true;
            }
            return hasSupport;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public void start(Context context) {
        // Later calls return at once, even with a different context, so the first context is the
        // one kept and the event is sent only once.
        if(started){
            return;
        }
        this.started = true;
        this.context = context;
        reportStepStatus();
    }
}
