/*
 * Lazily builds one shared instance which, when constructed, creates the image cache directory if
 * it is missing and then deletes files in it whose names end in "tmp". Each step resolves the path
 * again through CacheDirUtils from the stored context. The constructor creates the directory
 * before listing it.
 */
package com.oblatia.framework.util;

import android.content.Context;

import java.io.File;

/**
 * 生成/删除图片的缓存目录
 */
@Deprecated
public class CacheDirManager {
    private static final int DEFAULT_LIMIT = 200;// default photo size(KB)
    private Context context;
    private static CacheDirManager instance;

    private CacheDirManager(Context context) {
        this.context = context;
        ensureCacheDir();
        clearTmpFiles();
    }

    public static String getCacheDirPath(Context context) {
        return CacheDirUtils.getDefaultCacheDir(context);
    }

    /**
     * The first caller's context is kept. Later calls get the same object, whatever context they
     * pass.
     */
    public static CacheDirManager getInstance(Context context) {
        if (instance == null)
            instance = new CacheDirManager(context);
        return instance;
    }

    /**
     * 删除所有tmp 文件/半截图片文件
     */
    public void clearTmpFiles() {

        File localFile = new File(getCacheDirPath(context));
        if (localFile.isDirectory()) {
            File[] arrayOfFile = localFile.listFiles();
            if ((arrayOfFile == null) || (arrayOfFile.length <= 0)) {
                return;
            }
            int j = arrayOfFile.length;
            for (int i = 0; i < j; i++)
                if (arrayOfFile[i].getName().endsWith("tmp")) {
                    arrayOfFile[i].delete();
                }
        }
    }

    /**
     * 生成cache目录
     */
    public void ensureCacheDir() {
        File localFile = new File(getCacheDirPath(context));
        if (!localFile.exists())
            localFile.mkdirs();
    }
}
