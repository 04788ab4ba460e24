/*
 * Loads drawable resources with their drawing bounds already set, and writes a Bitmap to a file as
 * JPEG. It then calls an optional listener once the bytes are written.
 */
package com.quasalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 获取Drawable图片的工具
 */
public class ImageUtil {

    /**
     * 获取一张本地资源的图片
     */
    public static Drawable getDrawableWithIntrinsicBounds(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // The bounds must be set before the drawable can be drawn; they start at 0,0 and use its
        // minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 获取一张本地资源的图片
     */
    public static Drawable getDrawableWithBounds(Context context, int resId, int with, int height) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // Width and height are taken in dp and converted with DensityUtil.dpToPx. For example, 16
        // by 16 dp becomes a square of that many pixels for the screen density.
        drawable.setBounds(0, 0, DensityUtil.dpToPx(context, with), DensityUtil.dpToPx(context, height));
        return drawable;
    }

    /**
     * 压缩bitmap图片，进行存储
     *
     * @param destPath
     * @param mBitmap
     * @param quality
     * @param listener
     */
    public static void saveBitmapWithQuality(String destPath, Bitmap mBitmap, int quality, DoneListener listener) throws IOException {
        File myCaptureFile = new File(destPath);
        FileOutputStream mfos;
        if (!myCaptureFile.exists()) {
            // The file is created even when the bitmap is null, and then nothing is written to it.
            myCaptureFile.createNewFile();

        }
        if (mBitmap != null) {
            mfos = new FileOutputStream(myCaptureFile);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Compresses fully into memory, then writes the bytes in one call. Quality runs from 0
            // to 100 as Bitmap.compress defines it.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            mfos.write(bos.toByteArray());
            mfos.close();
            // The listener runs on the calling thread, only after the stream is closed, and never
            // when the bitmap is null.
            if(listener != null) {
                listener.done();
            }
        }
    }

    public static void saveBitmap(String destPath, Bitmap mBitmap, DoneListener listener) throws IOException {
        // Writes at full quality 100.
        saveBitmapWithQuality(destPath, mBitmap, 100, listener);
    }

    public interface DoneListener {
        void done();
    }
}
