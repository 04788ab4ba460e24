package com.oblatia.framework.ui.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** The app's folders: caches, internal files, code push, weather pictures and photos. */
public class StorageUtils {

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getUiCacheDir(Context context) {
        File external = context.getExternalCacheDir();
        return dir(external != null ? external : context.getCacheDir(), "ui");
    }

    /** The cache folder of older versions, on internal storage. */
    public static String getUiCacheDirLegacy(Context context) {
        return dir(context.getCacheDir(), "ui");
    }

    public static String getAppInternalDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getCodePushPath(Context context) {
        return dir(context.getFilesDir(), "codepush");
    }

    public static String getWeatherCacheDir(Context context) {
        return dir(context.getCacheDir(), "weather");
    }

    /** The shared pictures folder, where saved images are seen by the gallery. */
    public static File getPicturesDir(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    /** The app's own pictures folder. */
    public static File getAppPicturesDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }
}
