package com.quasalia.ndk.needlib;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * These natives resolve only once fanhuanlib is loaded, which the other needlib classes do.
 */
public class AESEncyptUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static native String encrypt(String input, String key);

    public static native byte[] getIv();

    public static native byte[] getSeed();
}
