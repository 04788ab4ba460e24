package com.oblatia.framework.util;

import android.content.Context;

import java.io.File;

/** The folder for diagnostic files: the external cache where there is one. */
public class FloatWindowManager {

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
