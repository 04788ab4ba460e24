package com.oblatia.framework.ui.utils;

import android.os.Build;

/** Whether the app runs as a 32- or 64-bit process. */
public class AbiUtils {
    public static final AbiUtils instance = new AbiUtils();

    /** "64" or "32". */
    public String getBitness() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && android.os.Process.is64Bit() ? "64" : "32";
    }
}
