package com.oblatia.sdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Files and folders: create, delete, measure, and the app's private object and byte caches, which
 * live as files of the given key in the context's files folder.
 */
public class DirectoryUtils {

    public static boolean hasSdCard() { return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()); }
    public static boolean isStorageAvailable() { return hasSdCard(); }
    public static boolean isFileExists(String path) { return path != null && new File(path).exists(); }

    /** The folder, made where missing; null when it cannot be made. */
    public static File createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
    public static File createDir(String path) { return createDirectory(path); }
    public static boolean mkdirs(String path) { return createDirectory(path) != null; }

    /** The new or existing file, with its folder made; null when it cannot be made. */
    public static File createFile(String path) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            return file.exists() || file.createNewFile() ? file : null;
        } catch (Exception e) {
            return null;
        }
    }
    public static File createFile(String dir, String name) { return createFile(new File(dir, name).getPath()); }

    public static boolean deleteFile(String path) { return path != null && new File(path).delete(); }

    /** Deletes the folder with all it holds. */
    public static boolean deleteDirectory(String path) { return path != null && delete(new File(path), true); }

    /** Deletes what the folder holds and keeps the folder. */
    public static boolean clearDirectory(String path) { return path != null && delete(new File(path), false); }

    private static boolean delete(File f, boolean self) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c, true);
        return !self || f.delete() || !f.exists();
    }

    public static long getDirectorySize(String path) { return path == null ? 0 : size(new File(path)); }

    private static long size(File f) {
        File[] children = f.listFiles();
        if (children == null) return f.isFile() ? f.length() : 0;
        long total = 0;
        for (File c : children) total += size(c);
        return total;
    }

    public static String getFileName(String path) { return path == null ? "" : path.substring(path.lastIndexOf('/') + 1); }

    public static String readFile(File file) {
        byte[] data = read(file);
        return data == null ? null : new String(data);
    }
    public static String readFile(String path) { return readFile(new File(path)); }

    private static byte[] read(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    public static Object readObject(Context context, String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), key)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean saveObject(Context context, Object object, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Object readBytes(Context context, String key) { return read(new File(context.getFilesDir(), key)); }

    public static boolean writeBytes(Context context, byte[] data, String key) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), key))) {
            out.write(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Writes the bitmap as PNG to dir/name. */
    public static boolean saveBitmap(Context context, String dir, String name, Bitmap bitmap) {
        File file = createFile(dir, name);
        if (file == null || bitmap == null) return false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
