package com.quasalia.ndk.needlib;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * These natives resolve only once fanhuanlib is loaded, which this class does, as the other needlib classes do.
 */
public class AESEncyptUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        System.loadLibrary("fanhuanlib");
    }

    public static native String encrypt(String input, String key);

    public static native byte[] getIv();

    public static native byte[] getSeed();
}
