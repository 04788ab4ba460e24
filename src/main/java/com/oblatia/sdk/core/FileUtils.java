package com.oblatia.sdk.core;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** File text, copies, deletion and the object cache of DirectoryUtils. */
public class FileUtils {
    public static String readFileToString(File file) { return DirectoryUtils.readFile(file); }

    public static boolean writeStringToFile(String path, String text, String charset) {
        File file = DirectoryUtils.createFile(path);
        if (file == null) return false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(charset));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean writeText(String path, String text, String charset) { return writeStringToFile(path, text, charset); }

    public static boolean copyFile(File from, File to) {
        try (FileInputStream in = new FileInputStream(from); FileOutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean deleteDir(String path) { return DirectoryUtils.deleteDirectory(path); }
    public static boolean deleteDir(File dir) { return dir != null && DirectoryUtils.deleteDirectory(dir.getPath()); }

    public static Object readObject(Context context, String key) { return DirectoryUtils.readObject(context, key); }
    public static boolean writeObject(Context context, Object object, String key) { return DirectoryUtils.saveObject(context, object, key); }
}
