package com.oblatia.detector;

import android.content.Context;
import android.os.Build;

import com.oblatia.detector.config.ConfigHolder;
import com.oblatia.detector.emulator.EmulatorDetector;
import com.oblatia.detector.functionlality.Battery;
import com.oblatia.detector.functionlality.DeviceInfo;

import org.json.JSONObject;

/** Collects the device's static data for the risk report. Call off the main thread: reading the battery may wait up to 8 s. */
public class DetectorManager {
    private static volatile DetectorManager instance;

    private DetectorManager(Context context) { ConfigHolder.context = context.getApplicationContext(); }

    /** The first call's context is kept. */
    public static DetectorManager getInstance(Context context) {
        if (instance == null) synchronized (DetectorManager.class) { if (instance == null) instance = new DetectorManager(context); }
        return instance;
    }

    /** The device data as a JSON object text; fields that cannot be read are left out. */
    public String getDeviceInfo() {
        JSONObject o = new JSONObject();
        try {
            o.put("brand", Build.BRAND).put("model", Build.MODEL).put("manufacturer", Build.MANUFACTURER)
                    .put("os_version", Build.VERSION.RELEASE).put("sdk_int", Build.VERSION.SDK_INT).put("fingerprint", Build.FINGERPRINT);
            DeviceInfo info = DeviceInfo.getInstance();
            o.put("display", info.getDisplayInfo()).put("uptime", info.getUptimeMillis());
            try { o.put("process", info.getCurrentProcessName()); } catch (Throwable ignored) { }
            o.put("emulator", EmulatorDetector.isEmulatorBuild(ConfigHolder.context) ? 1 : 0);
            o.put("voltage", Battery.getInstance().getVoltage());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return o.toString();
    }
}
