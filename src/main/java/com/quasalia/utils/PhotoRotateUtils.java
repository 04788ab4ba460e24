/*
 * Straightens photos whose EXIF orientation marks them as rotated. fixPhotoRotation reads the
 * angle, and only when it is nonzero it decodes a downsampled bitmap, rotates it and writes it as
 * PNG to one fixed temp file. That file's path then replaces the input path. Because the file name
 * never changes, each corrected photo overwrites the previous one, so callers must use the result
 * before the next call.
 */
package com.quasalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.talvotix.utils.adapter.android11.FhAdapterAndroid11Controller;
import com.talvotix.utils.cache.FhCacheManager;
import com.library.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoRotateUtils {

    private static final String TMP_DIR = File.separator + "tmp";
    private static final String AMEND_FILE_NAME = "amendRotatePhoto.png";


    /**
     * 修复图片旋转问题
     */
    public static String fixPhotoRotation(String filePath, Context context) {
        // Any exception along the way, including a failed decode whose null bitmap reaches
        // rotateBitmap, leaves the original path as the result.
        String path = filePath;//原路径
        try {
            // 拿到exif信息
            int photoDegree = readExifRotation(path);
            if (photoDegree != 0) {
                // 把图片旋转为正的方向
                Bitmap bitmap = decodeSampledBitmap(path);
                bitmap = rotateBitmap(photoDegree, bitmap);
                String savedPath = saveBitmapAsPng(bitmap, context);
                if (savedPath != null) {
                    path = savedPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
        return path;
    }

    /**
     * @return 读取图片信息
     */
    public static Bitmap decodeSampledBitmap(String path) {
        // An inSampleSize of 5 asks for about a fifth of each dimension, and the decoder may round
        // this down to a power of two. The result is null if the file cannot be decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 5;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * Uses CacheFileUtils.getImageDir when the controller's isExitSdcard check passes, and
     * otherwise the default cache root.
     */
    private static String getCacheRoot(Context c) {
        String root = null;
        FhAdapterAndroid11Controller controller = FhAdapterAndroid11Controller.Companion.getInstance();
        if (controller.isExitSdcard()) {
            root = CacheFileUtils.getImageDir();
        } else {
            root = FhCacheManager.getDefaultCacheRootPath();
        }
        return root;
    }

    /**
     * For a root of /data/cache the result is /data/cache/tmp/amendRotatePhoto.png. The tmp
     * directory is created on demand, and a failed mkdirs goes unreported.
     */
    public static String getTempPhotoPath(Context context) {
        File file = new File(getCacheRoot(context) + TMP_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        String name = File.separator + AMEND_FILE_NAME;
        return file + name;
    }

    /**
     * @return 读取exif中的方向
     */
    public static int readExifRotation(String path) {
        // Only the three pure-rotation tags map to 90, 180 or 270. Normal, mirrored and unreadable
        // files all give 0, which makes fixPhotoRotation keep the original.
        int photoDegree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);// 读取图片中相机方向信息
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    photoDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    photoDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    photoDegree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photoDegree;
    }

    /**
     * @return 旋转Bitmap
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        // If the rotated copy cannot be allocated, the input comes back unrotated. The input is
        // recycled only when a distinct bitmap was produced, so callers must stop using it.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap filpBitmap = null;
        try {
            filpBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (filpBitmap == null) {
            filpBitmap = bitmap;
        }
        if (bitmap != filpBitmap) {
            bitmap.recycle();
        }
        return filpBitmap;
    }

    /**
     * Returns the written path, or null if opening or compressing fails. The bitmap is recycled in
     * finally either way, so the caller must not touch it afterwards.
     */
    public static String saveBitmapAsPng(Bitmap mBitmap, Context context) {
        FileOutputStream outStream = null;
        String fileName = getTempPhotoPath(context);
        LogUtil.d("==PhotoBitmapUtils==fileName:" + fileName);
        try {
            outStream = new FileOutputStream(fileName);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (mBitmap != null) {
                    mBitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileName;
    }
}
