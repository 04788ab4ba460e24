package com.quasalia.utils;

import android.os.Environment;

import java.io.File;

/**
 * The my page's files: the avatar photo lies in the app's folder on the external storage, where the camera can write it.
 */
public class FileUtils {

    public static File getFile(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Quasalia");
        dir.mkdirs();
        return new File(dir, name);
    }
}
