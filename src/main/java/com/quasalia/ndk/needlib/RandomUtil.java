/*
 * Provides a random string from the fanhuanlib native library, loaded when the class initializes.
 */
package com.quasalia.ndk.needlib;

import com.meituan.robust.ChangeQuickRedirect;

public class RandomUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        System.loadLibrary("fanhuanlib");
    }

    public static native String getRandom();
}
