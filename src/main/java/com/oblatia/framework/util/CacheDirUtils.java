/*
 * Resolves the framework's cache folders and makes sure each one exists before its path is
 * returned. Most getters build on getFrameworkCacheDir, which asks StorageDirUtils for the
 * framework_cachedisc folder; they then append a fixed child name and create that child through
 * ensureDir. getDefaultCacheDir and getLegacyCacheDir return that base folder unchanged. getDnaDir
 * is the exception, since it picks its location by platform version and external storage state.
 */
package com.oblatia.framework.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.oblatia.sdk.core.DirectoryUtils;
import com.oblatia.sdk.core.StorageDirUtils;

import java.io.File;

/**
 * 框架缓存部分
 */

@Deprecated
public class CacheDirUtils {

    @Deprecated
    public static File getContextCacheDir(Context context) {
        return context.getCacheDir();
    }

    @Deprecated
    public static String getDefaultCacheDir(Context context) {
        return getFrameworkCacheDir(context);
    }

    /**
     * On Android R and above the folder is framework_dna under the framework cache. Below R it is
     * device_known at the external storage root when that storage is mounted, and otherwise the
     * app's own cache folder itself, with no subfolder. Any exception falls back to the
     * framework_dna path.
     */
    @Deprecated
    public static String getDnaDir(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                String path = getFrameworkCacheDir(context) + "/framework_dna";
                ensureDir(path);
                return path;
            } else {
                String pathname_ext = Environment.getExternalStorageDirectory().getPath() + "/device_known";
                File dir_ext;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    dir_ext = new File(pathname_ext);
                } else {
                    dir_ext = context.getCacheDir();
                }
                if (!dir_ext.exists()) {
                    dir_ext.mkdirs();
                }
                return dir_ext.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String path = getFrameworkCacheDir(context) + "/framework_dna";
            ensureDir(path);
            return path;
        }
    }

    @Deprecated
    public static String getDownloadDir(Context context) {
        String path = getFrameworkCacheDir(context) + "/framework_download";
        ensureDir(path);
        return path;
    }


    @Deprecated
    public static String getDiscCacheDir(Context context) {
        String path = StorageDirUtils.getDiscDirPath(context, "framework_cachedisc");
        ensureDir(path);
        return path;
    }

    public static String getFrameworkCacheDir(Context context) {
        String path = StorageDirUtils.getDirPath(context, "framework_cachedisc");
        ensureDir(path);
        return path;
    }

    @Deprecated
    public static String getLegacyCacheDir(Context context) {
        return getDefaultCacheDir(context);
    }

    @Deprecated
    public static String getOssDir(Context context) {
        String path = getFrameworkCacheDir(context) + "/framework_oss";
        ensureDir(path);
        return path;
    }

    /**
     * Only framework_buffer_store is created here. The returned path names a store entry one level
     * below it, and that entry is left to the caller.
     */
    @Deprecated
    public static String getBufferStoreDir(Context context) {
        String path = getFrameworkCacheDir(context) + "/framework_buffer_store";
        ensureDir(path);
        return path + File.separator + "store";
    }

    /**
     * Every framework subfolder goes through here, so all folder creation is delegated to
     * DirectoryUtils.mkdirs.
     */
    private static void ensureDir(String path) {
        DirectoryUtils.mkdirs(path);
    }

}
