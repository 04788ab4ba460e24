/*
 * Decides notch handling from the OS level, the manufacturer and model strings, and the ratio of
 * status bar height to navigation bar height.
 */
package com.oblatia.util

import android.os.Build
import com.melnerix.utils.AppHelper

/**
 * Notch Device Helper
 */
object NotchUtils {
    /**
     * 指定型号的华为手机，且状态栏高度与导航栏高度之比不超过1.2时返回true
     */
    @JvmStatic
    fun isNotchScreen(): Boolean {
        // The division is done in float because the divisor is converted, e.g. 60/80 = 0.75
        // passes; a zero navigation bar height gives infinity or NaN, so the check fails.
        return isHuaweiNotchDevice() && AppHelper.getStatusBarHeight() / AppHelper.getNavigationBarHeight()
            .toFloat() <= 1.2f
    }

    /**
     * 判断是否为指定型号的华为手机(Android 9 及以上)
     */
    @JvmStatic
    fun isHuaweiNotchDevice(): Boolean {
        return try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P ||
                !Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
            ) false
            else {
                val model = Build.MODEL
                model.equals("RLI-AN00", ignoreCase = true)
                        || model.equals("RLI-N29", ignoreCase = true)
                        || model.equals("TAH-AN00", ignoreCase = true)
                        || model.equals("ALT-AL00", ignoreCase = true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
