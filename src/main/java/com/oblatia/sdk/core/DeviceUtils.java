package com.oblatia.sdk.core;

import android.content.Context;

/** The older name of the device helpers; DeviceUtils2 holds them. */
public class DeviceUtils extends DeviceUtils2 {
    public static String getDeviceModel(Context context) { return getDeviceModel(); }
}
