/*
 * Extends the shared FileUtil with helpers that create directories and build file paths under the
 * cache root that FhCacheManager gives for the module name "talvotix". It also provides an SD-card
 * check delegated to the Android 11 adapter controller.
 */
package com.talvotix.utils;

import android.content.Context;

import com.talvotix.utils.adapter.android11.FhAdapterAndroid11Controller;
import com.talvotix.utils.cache.FhCacheManager;
import com.library.util.FileUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.io.File;

public class FhFileUtil extends FileUtil {

    public static void createDir(String... paths) {
        int length = paths.length;
        for (int i = 0; i < length; i++) {
            File file = new File(paths[i]);
            // Creates each missing path together with all its parent directories; paths that
            // already exist are left as they are.
            if (!file.exists() && !file.isDirectory()) {
                file.mkdirs();
            }
        }
    }

    private static String getCacheDirImp(Context context) {
        final String lowerMoudleName = "talvotix";
        final String path = FhCacheManager.getDefaultCacheRootPath(lowerMoudleName);
        return path;
    }

    /**
     * Returns a path under the talvotix cache root without creating the file. It returns null only
     * when resolving the root throws.
     */
    public static File getTmpImageFile(String filename) {
        try {
            String path = getCacheDirImp(AppContextHolder.getContext());
            File file = new File(path, filename);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike getTmpImageFile this does not catch exceptions from resolving the cache root, and it
     * joins the parts with File.separator directly.
     */
    public static String getTmpImagePath(String filename) {
        String path = getCacheDirImp(AppContextHolder.getContext()) + File.separator + filename;
        return path;
    }

    public static boolean isExistSDCard() {
       // The answer comes entirely from the adapter controller's singleton.
       return FhAdapterAndroid11Controller.Companion.getInstance().isExitSdcard();
    }
}
