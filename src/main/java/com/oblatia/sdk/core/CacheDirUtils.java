/*
 * Resolves and creates directories for cache and file storage. It prefers app-specific external
 * storage when its cache directory exists and reports free space, and falls back to internal
 * storage otherwise. getCachePath is the core the named getters build on, and most of them append
 * a fixed folder under SDK_CACHE_DIR_NAME and create it too. getFilesPath makes the same choice
 * for the files directories.
 */
package com.oblatia.sdk.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * FilseDir utils.
 */
public class CacheDirUtils {

    /**
     * DIR的名字.
     */
    private final static String SDK_CACHE_DIR_NAME = "quavolix_sdk_cache";

    /**
     *  获取缓存目录
     * @param context mContext 指定缓存的子目录的Context
     * @returns SDK用于缓存:
     */
    public static String getCacheDir(Context context) {
        return getCachePath(context, null);
    }

    /**
     *  在缓存目录中得到SDK特定的子目录
     * @param context mContext 指定缓存的子目录的Context
     * @param subFolder the subfolder under the cache path for caching
     * @returns SDK用于缓存:
     */
    public static String getCachePath(Context context, String subFolder) {

        // External storage counts as usable only when this directory is non-null, exists and
        // reports free space above zero. A removed or full card sends the path to internal
        // storage.
        File path = context.getExternalCacheDir();

        boolean isSDcardWriteable = (path != null
                                     && path.exists()
                                     && path.getFreeSpace() > 0);

        String cachePath;
        if (isSDcardWriteable) {
            if (StringUtils.isNull(subFolder)) {
                cachePath = context.getExternalCacheDir().getAbsolutePath();
            } else {
                // Example: with subFolder set to SDK_CACHE_DIR_NAME, the result is the external
                // cache path followed by /quavolix_sdk_cache.
                cachePath = context.getExternalCacheDir().getAbsolutePath()
                            + File.separator + subFolder;
            }
        } else {
            if (StringUtils.isNull(subFolder)) {
                cachePath = context.getCacheDir().getAbsolutePath();
            } else {
                cachePath = context.getCacheDir().getAbsolutePath()
                            + File.separator + subFolder;
            }
        }

        if (!StringUtils.isNull(cachePath)) {
            // The directory is requested through DirectoryUtils before the path is returned, and
            // the result of that call is ignored.
            DirectoryUtils.createDirectory(cachePath);
        }
        return cachePath;
    }

    /**
     * filedownloader下载的缓存目录
     * @param context context
     * @return 已废弃
     */
    @Deprecated
    public static String getFileDownloaderDir(Context context) {
        // getCachePath has already requested the SDK folder. This adds and requests the
        // filedownloader folder inside it.
        String cachePath = getCachePath(context, SDK_CACHE_DIR_NAME)
                           + "/filedownloader";
        DirectoryUtils.createDirectory(cachePath);
        return cachePath;
    }

    /**
     * 获取Files Dir路径
     * @param context the Context
     * @returns Files dir path
     */
    public static String getFilesDir(Context context) {
        return getFilesPath(context, null);
    }

    /**
     * 获取Files Dir路径
     * @param context the Context
     * @param subFolder subFolder
     * @returns Files dir path
     */
    public static String getFilesPath(Context context, String subFolder) {

        // The choice still rests on the external cache directory, although the paths returned
        // below are files directories.
        File path = context.getExternalCacheDir();

        boolean isSDcardWriteable = (path != null
                                     && path.exists()
                                     && path.getFreeSpace() > 0);

        String cachePath;
        if (isSDcardWriteable) {
            if (StringUtils.isNull(subFolder)) {
                cachePath = context.getExternalFilesDir(null).getAbsolutePath();
            } else {
                // Here subFolder is passed as the type argument of getExternalFilesDir, whereas
                // the internal branch appends it to the path by hand.
                cachePath = context.getExternalFilesDir(subFolder).getAbsolutePath();
            }
        } else {
            if (StringUtils.isNull(subFolder)) {
                cachePath = context.getFilesDir().getAbsolutePath();
            } else {
                cachePath = context.getFilesDir().getAbsolutePath()
                            + File.separator + subFolder;
            }
        }

        if (!StringUtils.isNull(cachePath)) {
            DirectoryUtils.createDirectory(cachePath);
        }
        return cachePath;
    }

    /**
     * PauseMarkerPath
     * @param mContext the Context
     * @return filePath
     */
    @Deprecated
    public static String getPauseMarkerPath(Context mContext) {
        // Only a path is built. The marker file itself is not created here, though its parent
        // folder is requested.
        return getCachePath(mContext, SDK_CACHE_DIR_NAME) + "/.filedownloader_pause_all_marker.b";
    }

    /**
     *
     * @return getExternalStorageDir
     */
    @Deprecated
    public static String getExternalStorageDir() {
        // Returns an empty string when there is no external storage directory, otherwise its path
        // with a trailing slash.
        return Environment.getExternalStorageDirectory() == null ? "" : Environment
                   .getExternalStorageDirectory() + "/";
    }

    /**
     * SDK specific cache directory
     * @Title: getSdkCacheDir
     * @param context
     * @return:String
     */
    @Deprecated
    public static String getSdkCacheDir(Context context) {
        return getCachePath(context, SDK_CACHE_DIR_NAME);
    }

    @Deprecated
    public static String getVolleyCacheDir(Context context) {
        // Like the HTTPS getter below, this requests a fixed subfolder under the SDK cache folder.
        String cachePath = getCachePath(context, SDK_CACHE_DIR_NAME) + "/meiyouvolley";
        DirectoryUtils.createDirectory(cachePath);
        return cachePath;
    }

    @Deprecated
    public static String getHttpsCacheDir(Context context) {
        String cachePath = getCachePath(context, SDK_CACHE_DIR_NAME) + "/https_cache";
        DirectoryUtils.createDirectory(cachePath);
        return cachePath;
    }

    public static String getSdkCacheRootDir(Context context) {
        return getCachePath(context, SDK_CACHE_DIR_NAME);
    }
}
