package com.common.utils;

import android.content.Context;

import com.talvotix.utils.NotchUtils;

/** Device checks of the common module; the notch test is the app's NotchUtils one. */
public class DeviceUtil {
    public static boolean hasNotch(Context context) {
        return NotchUtils.hasNotch(context);
    }
}
