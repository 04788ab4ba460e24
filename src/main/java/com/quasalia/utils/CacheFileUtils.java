package com.quasalia.utils;

import android.content.Context;
import android.os.Environment;

import com.oblatia.framework.app.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * The app's cache files: the image folder (pictures being cut or uploaded) and the "eu" folder, in
 * which web pages keep small data by key.
 */
public class CacheFileUtils {

    private static File cacheRoot() {
        Context context = AppContextHolder.getContext();
        File dir = isExistSDCard() ? context.getExternalCacheDir() : null;
        return dir != null ? dir : context.getCacheDir();
    }

    private static File dir(String name) {
        File dir = new File(cacheRoot(), name);
        dir.mkdirs();
        return dir;
    }

    public static boolean isExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getImageDir() {
        return dir("images").getAbsolutePath();
    }

    public static File getTmpImageFile(String name) {
        return new File(getImageDir(), name);
    }

    public static String getTmpImagePath(String name) {
        return getTmpImageFile(name).getAbsolutePath();
    }

    /** The file for key inside the eu folder, or null when key would lead outside it. */
    private static File euFile(String key) {
        try {
            File dir = dir("eu").getCanonicalFile();
            File file = new File(dir, key).getCanonicalFile();
            return file.getPath().startsWith(dir.getPath() + File.separator) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeCacheFile(String key, String data) {
        File target = euFile(key);
        if (target == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(data.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The data kept under key, or null. */
    public static String readCacheFile(String key) {
        File file = euFile(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean deleteCacheFile(String key) {
        File file = euFile(key);
        return file != null && file.delete();
    }

    /** Drops all that web pages kept. */
    public static void clearEuCache() {
        deleteRecursively(dir("eu").getAbsolutePath(), false);
    }

    public static long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /** Deletes the folder's content, and the folder itself when deleteSelf. */
    public static void deleteRecursively(String path, boolean deleteSelf) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child.getAbsolutePath(), true);
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }

    /** 1536 gives "1.50KB". */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
