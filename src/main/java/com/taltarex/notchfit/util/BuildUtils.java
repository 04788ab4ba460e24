/*
 * Returns the device manufacturer name as reported by Build.MANUFACTURER.
 */
package com.taltarex.notchfit.util;

import android.os.Build;

/***
 * 硬件相关工具类
 */

public final class BuildUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

}
