package com.oblatia.framework.imageuploader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.oblatia.framework.app.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;

/** Files of pictures to upload: where they are kept, how they are named, and their compressed copies. */
public class ImageUploadUtils {
    private static final long CHUNK_SIZE = 1024 * 1024;
    private static final int MAX_SIDE = 1920;

    /** Size of one part of a chunked upload. */
    public static long getChunkSize() {
        return CHUNK_SIZE;
    }

    /** Mime type of an upload type (ImageUploaderMediaType value); null lets the file decide. */
    public static String getMimeType(int uploadType) {
        if (uploadType == ImageUploaderMediaType.IMAGE.value()) return "image/jpeg";
        if (uploadType == ImageUploaderMediaType.DB.value()) return "application/octet-stream";
        return null;
    }

    /** A file of the app's private files dir. */
    public static File getFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /** A file of the app's cache dir. */
    public static File getCacheFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    static File pictureDir(Context context) {
        File dir = context.getExternalFilesDir("pictures");
        if (dir == null) dir = new File(context.getFilesDir(), "pictures");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** Full path of a picture file name made by buildFileName. */
    public static String getFilePath(Context context, String fileName) {
        return new File(pictureDir(context), fileName).getAbsolutePath();
    }

    /** A unique picture file name carrying the prefix, the user and the picture size: prefix_user_time_WxH.jpg. */
    public static String buildFileName(String prefix, Bitmap bitmap, long userId) {
        String p = TextUtils.isEmpty(prefix) ? "img" : prefix.replaceAll("[^A-Za-z0-9_-]", "_");
        int w = bitmap == null ? 0 : bitmap.getWidth(), h = bitmap == null ? 0 : bitmap.getHeight();
        return p + "_" + userId + "_" + System.currentTimeMillis() + "_" + w + "x" + h + ".jpg";
    }

    /** Saves the bitmap as a JPEG picture file and returns its path, or null when writing fails. */
    public static String saveImage(String prefix, Bitmap bitmap, long userId) {
        if (bitmap == null) return null;
        String path = getFilePath(AppContextHolder.getContext(), buildFileName(prefix, bitmap, userId));
        return writeJpeg(bitmap, path, 90) ? path : null;
    }

    static boolean writeJpeg(Bitmap bitmap, String path, int quality) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A compressed copy of the picture for upload: at most 1920 px on the long side, JPEG 80.
     * GIFs and pictures that cannot be decoded are returned as they are.
     */
    public static String getCompressedPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) return path;
        String local = path.startsWith("file://") ? path.substring(7) : path;
        if (local.toLowerCase().endsWith(".gif") || !new File(local).exists()) return path;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(local, o);
        if (o.outWidth <= 0) return path;
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(local, o);
        if (bmp == null) return path;
        float scale = (float) MAX_SIDE / Math.max(bmp.getWidth(), bmp.getHeight());
        if (scale < 1) bmp = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale), Math.round(bmp.getHeight() * scale), true);
        File out = getCacheFile(context, "compress_" + Integer.toHexString(local.hashCode()) + "_" + new File(local).lastModified() + ".jpg");
        return writeJpeg(bmp, out.getAbsolutePath(), 80) ? out.getAbsolutePath() : path;
    }
}
