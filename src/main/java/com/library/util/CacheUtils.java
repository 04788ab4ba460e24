package com.library.util;

import android.content.Context;

import com.talvotix.utils.BaseMD5Util;

import java.io.File;

/** The app's cache folder, and the file names kept in it (MD5 of the key). */
public class CacheUtils {
    public static String encode(String key) {
        return BaseMD5Util.getMD5(key);
    }

    /** Empties the app's cache folder. */
    public static void clear(Context context) {
        delete(context.getCacheDir(), false);
    }

    private static void delete(File f, boolean self) {
        File[] children = f == null ? null : f.listFiles();
        if (children != null) for (File c : children) delete(c, true);
        if (self && f != null) f.delete();
    }
}
