package com.oblatia.sdk.core;

import android.content.Context;

import java.io.File;

/** Folders of the app's own storage; the callers create them. */
public class StorageDirUtils {
    /** The named folder under the app's external files folder, or under its internal one. */
    public static String getDirPath(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), name).getAbsolutePath();
    }

    /** The named folder under the app's external cache folder, or under its internal one. */
    public static String getDiscDirPath(Context context, String name) {
        File base = context.getExternalCacheDir();
        return new File(base != null ? base : context.getCacheDir(), name).getAbsolutePath();
    }
}
