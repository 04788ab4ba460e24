package com.oblatia.sdk.core;

import android.content.Context;

/** The device's open id: the unique identity that DeviceUtils keeps. */
public class DeviceIdUtil {
    public static String getOpenUdid(Context context) {
        return DeviceUtils.getUniqueIdentity(context);
    }
}
