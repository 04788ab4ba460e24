package com.oblatia.framework.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap files: decoding scaled to a size, EXIF rotation, saving into the app's files folder
 * (a bare name is taken relative to it), and the "large image" test (a side over 4096 px or a
 * side over three times the other).
 */
public class BitmapUtil {

    private static File file(Context context, String path) {
        File f = new File(path);
        return f.isAbsolute() ? f : new File(context.getFilesDir(), path);
    }

    public static Bitmap decodeBitmap(Context context, String path) {
        return BitmapFactory.decodeFile(file(context, path).getAbsolutePath());
    }

    /** Decodes with the largest power-of-two step that keeps both sides at least width x height. */
    public static Bitmap decodeBitmap(Context context, String path, int width, int height) {
        String p = file(context, path).getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(p, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(p, options);
    }

    public static int[] getLocalImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 ? new int[]{options.outWidth, options.outHeight} : null;
    }

    public static boolean isLargeSize(int[] size) {
        if (size == null || size.length < 2 || size[0] <= 0 || size[1] <= 0) {
            return false;
        }
        int max = Math.max(size[0], size[1]);
        return max > 4096 || max > 3 * Math.min(size[0], size[1]);
    }

    public static int getRotateAngle(File file) {
        try {
            switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Saves as PNG when quality is 0, else as JPEG, lowering the quality until the file is at most
     * maxBytes.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String name, int quality, long maxBytes) {
        File out = file(context, name);
        int q = quality <= 0 ? 100 : quality;
        try {
            do {
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(quality <= 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, q, stream);
                }
                q -= 10;
            } while (quality > 0 && out.length() > maxBytes && q > 0);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The plain query that the woven BitmapQueryClosure proceeds to. */
    public static Cursor queryContentResolver(ContentResolver resolver, Uri uri, String[] projection, String selection,
                                             String[] selectionArgs, String sortOrder, JoinPoint joinPoint) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
