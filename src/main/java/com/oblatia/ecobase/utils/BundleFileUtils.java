package com.oblatia.ecobase.utils;

import android.app.Activity;
import android.content.Context;

import java.io.File;

/**
 * Checks of the React bundle files that mall pages load.
 */
public class BundleFileUtils {
    /** Whether the folder holds the named bundle file, not empty. */
    public static boolean isBundleFileValid(Context context, String folder, String name) {
        if (folder == null || name == null) return false;
        File file = new File(folder, name);
        return file.isFile() && file.length() > 0;
    }

    /** Whether the downloaded bundle file at path is there and not empty; name is the bundle it holds. */
    public static boolean isBundleReady(Context context, String path, String name) {
        if (path == null || name == null) return false;
        File file = new File(path);
        return isBundleFileValid(context, file.getParent(), file.getName());
    }

    public static boolean isFileBundleValid(Context context, String folder, String name) {
        return isBundleFileValid(context, folder, name);
    }

    public static boolean isValidActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
