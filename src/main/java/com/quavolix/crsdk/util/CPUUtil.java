package com.quavolix.crsdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device facts that ads depend on: an ARM CPU, and the permission to draw over other apps.
 */
public class CPUUtil {
    public static boolean isArmCPUSystem() {
        for (String abi : Build.SUPPORTED_ABIS) if (abi != null && abi.startsWith("arm")) return true;
        return false;
    }

    public static boolean getAppAlertWidonsOps(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
