package com.talvotix.constant;

import android.os.Build;

/** Build facts the pages branch on. */
public final class BaseConstants {
    /** The device's Android API level. */
    public static final int SDK_VERSION = Build.VERSION.SDK_INT;

    private BaseConstants() {
    }
}
