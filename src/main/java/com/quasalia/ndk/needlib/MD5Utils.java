/*
 * Gives native string hashing and signing: an MD5 digest and three named signatures, all
 * implemented in fanhuanlib, which is loaded when the class first initializes.
 */
package com.quasalia.ndk.needlib;

import com.meituan.robust.ChangeQuickRedirect;

public class MD5Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        System.loadLibrary("fanhuanlib");
    }

    public static native String getMD5(String input);

    public static native String getUserSign(String input);

    public static native String getTrackCartSign(String input);

    public static native String getOrderSign(String input);
}
