/*
 * Manages code-push files on disk and the per-key entries in the "codepush_sp" preference store.
 * Each key stores the md5 of the installed package and the paths of the previous zip and unpacked
 * cache. The path helpers lay out rootDir/codepush/cacheKey, with each version stored as a .zip
 * file and a directory of the same name beside it. clearOldCache reads the stored old paths,
 * deletes them recursively and then clears their entries.
 */
package com.oblatia.framework.ui.codepush;

import android.text.TextUtils;

import com.oblatia.framework.util.PreferenceStore;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

public class CodePushStorage {

    private static final String SP_NAME = "codepush_sp";

    public static void deleteRecursive(String path) {
        File file = new File(path);

        // Children are removed before the directory itself because File.delete only removes empty
        // directories. A path that is not a directory, including one that does not exist, falls
        // through to a single delete.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files.length == 0) {
                file.delete();
            } else {
                for (File child : files) {
                    if (child.isDirectory()) {
                        deleteRecursive(child.getAbsolutePath());
                    } else {
                        child.delete();
                    }
                }
                file.delete();
            }
        } else {
            file.delete();
        }
    }

    public static void clearOldCache(String cacheKey) {
        String oldCacheFile = getOldCachePath(cacheKey);
        String oldZipFile = getOldZipPath(cacheKey);

        // A stored path is cleared only after its deletion has been attempted, and a missing entry
        // means there is nothing to delete.
        if (StringUtils.isNotEmpty(oldZipFile)) {
            deleteRecursive(oldZipFile);
            setOldZipPath(cacheKey, null);
        }

        if (StringUtils.isNotEmpty(oldCacheFile)) {
            deleteRecursive(oldCacheFile);
            setOldCachePath(cacheKey, null);
        }
    }

    public static String getCodePushDir(String rootDir,String cacheKey){
        return StringUtils.buildString(rootDir + File.separator + "codepush" + File.separator + cacheKey);
    }

    public static String getZipPath(String rootDir,String cacheKey,String version){
        // For example, rootDir "/data", key "home" and version "3" give
        // "/data/codepush/home/3.zip", while getPatchDir gives "/data/codepush/home/3".
        return StringUtils.buildString(rootDir + File.separator + "codepush" + File.separator +  cacheKey + File.separator + version+".zip");
    }

    public static String getPatchDir(String rootDir,String cacheKey,String version){
        return StringUtils.buildString(rootDir + File.separator + "codepush" + File.separator +cacheKey + File.separator+version);
    }

    public static String getStoredMd5(String cacheKey) {
        // An empty key returns "" without reading the store.
        if (TextUtils.isEmpty(cacheKey)) return "";
        return PreferenceStore.getInstance().getStore(SP_NAME).getString(cacheKey + "_md5", "");
    }

    public static String getOldCachePath(String cacheKey) {
        // The old-path keys append "oldcache" or "oldzip" directly to the key, and the null
        // default tells clearOldCache that no path is stored.
        return PreferenceStore.getInstance().getStore(SP_NAME).getString(cacheKey + "oldcache", null);
    }

    public static String getOldZipPath(String cacheKey) {
        return PreferenceStore.getInstance().getStore(SP_NAME).getString(cacheKey + "oldzip", null);
    }

    public static void setStoredMd5(String cacheKey, String md5) {
        if (TextUtils.isEmpty(cacheKey)) return ;
        PreferenceStore.getInstance().getStore(SP_NAME).putString(cacheKey + "_md5", md5);
    }

    public static void setOldCachePath(String cacheKey, String path) {
        PreferenceStore.getInstance().getStore(SP_NAME).putString(cacheKey + "oldcache", path);
    }

    public static void setOldZipPath(String cacheKey, String path) {
        PreferenceStore.getInstance().getStore(SP_NAME).putString(cacheKey + "oldzip", path);
    }

}
