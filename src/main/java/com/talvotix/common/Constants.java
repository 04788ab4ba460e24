package com.talvotix.common;

import android.os.Build;

/** Values fixed for the run: API is the device's Android API level. */
public class Constants {
    public static final int API = Build.VERSION.SDK_INT;
}
