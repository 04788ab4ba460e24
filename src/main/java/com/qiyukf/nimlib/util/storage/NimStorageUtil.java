package com.qiyukf.nimlib.util.storage;

import com.qiyukf.nimlib.SDKCache;

import java.io.File;

/**
 * Where the SDK writes its files: a folder of the app's cache for each storage type.
 */
public class NimStorageUtil {
    /** The path of a file of the given name in the type's folder, which is made when missing. */
    public static String getWritePath(String fileName, NimStorageType type) {
        File dir = new File(SDKCache.getContext().getCacheDir(), "nim/" + type.folder);
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }
}
