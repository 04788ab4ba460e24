/*
 * Exposes native getters for a file key and IV from the fanhuanlib library, which the static
 * initializer loads when the class is first used.
 */
package com.quasalia.ndk.needlib;

import com.meituan.robust.ChangeQuickRedirect;

public class ComConstants {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        System.loadLibrary("fanhuanlib");
    }

    public static native byte[] getFileSecKey();

    public static native byte[] getFileIv();
}
