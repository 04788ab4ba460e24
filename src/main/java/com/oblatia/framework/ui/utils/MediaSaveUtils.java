/*
 * Decodes images from content Uris at a size bounded by the display width, and moves saved files
 * into the shared gallery. decodeBitmapWithSize reads the image bounds first, picks a sample size
 * through calculateInSampleSize, then decodes; decodeSampledBitmap keeps only its Bitmap.
 * notifyMediaScan uses isSandboxAdapter (API 30 and up) to choose between copying the file into a
 * new MediaStore row and broadcasting a media scan for the file path. hasStoragePermission skips
 * the write-permission check under that same condition.
 */
package com.oblatia.framework.ui.utils;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 媒体保存为兼容分区存储适配工具类
 */
public class MediaSaveUtils {
    /**
     * Tag for the notifyMediaScan log lines.
     */
    private static final String logTag = "SandBoxUtils";


    /**
     * 计算图片采样率
     *
     * @param options         选择参数
     * @param reqWidth        压缩宽度
     * @param reqHeight       压缩高度
     * @return 采样率
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        try {
            // Raw height and width of image
            final int height = options.outHeight;
            final int width = options.outWidth;
            // Starts at 1, meaning no downsampling, and stays there when the image fits both
            // requested bounds; any exception also yields 1.
            int inSampleSize = 1;
            if (width > reqWidth || height > reqHeight) {
                // The first guess divides the shorter side by its requested bound: for a 4000x3000
                // image against 1080x810, round(3000/810) = round(3.70) = 4.
                if (width > height) {
                    inSampleSize = Math.round((float) height / (float) reqHeight);
                } else {
                    inSampleSize = Math.round((float) width / (float) reqWidth);
                }
                final float totalPixels = width * height;
                // Anything more than 2x the requested pixels we'll sample down
                // further
                final float totalReqPixelsCap = reqWidth * reqHeight * 2;
                // Raises the factor until the sampled pixel count is at most twice the requested
                // one; in the example 12,000,000 / 16 = 750,000 is below 1080*810*2 = 1,749,600,
                // so 4 is kept.
                while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                    inSampleSize++;
                }
            }
            return inSampleSize;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * 获取压缩后图片
     *
     * @param context 上下文
     * @param fileUri uri
     * @return 图片信息
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri fileUri) {
        try {
            // A null array means opening or decoding threw; element 0 can still be null when
            // BitmapFactory could not decode the data.
            Object[] objects = decodeBitmapWithSize(context, fileUri);
            if (objects == null) {
                return null;
            }
            return (Bitmap) objects[0];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 压缩图片，返回[Bitmap, mimeType]
     */
    public static Object[] decodeBitmapWithSize(Context context, Uri fileUri) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            // Slot 0 receives the Bitmap and slot 1 the MIME type from the bounds pass; callers
            // cast by position.
            Object[] objects = new Object[2];
            // openFileDescriptor throws for an unreachable Uri, which reaches the catch and
            // returns null; once opened, the descriptor is closed in finally on every path.
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(fileUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // With inJustDecodeBounds set, this call fills only outWidth, outHeight and
            // outMimeType and returns no pixels.
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            objects[1] = options.outMimeType;
            int width = options.outWidth;
            int height = options.outHeight;
            // Only images wider than the display are downsampled, and the requested height keeps
            // the aspect ratio, e.g. 4000x3000 on a 1080-wide display asks for 1080x810.
            if (width > DeviceUtils.getDisplayWidth(context)) {
                options.inSampleSize = calculateInSampleSize(options, DeviceUtils.getDisplayWidth(context), height * DeviceUtils.getDisplayWidth(context) / width);
            } else {
                options.inSampleSize = 1;
            }
            // Turning bounds-only mode off makes the next call allocate the full sampled bitmap.
            options.inJustDecodeBounds = false;
            try {
                objects[0] = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // On OutOfMemoryError one retry is made with the factor raised by one, e.g. 4 to
                // 5; a second OutOfMemoryError is an Error, not an Exception, so the outer catch
                // does not handle it.
                options.inSampleSize++;
                objects[0] = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            }
            return objects;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 是否存在读写权限
     *
     * @param context 上下文
     * @return 是否有权限
     */
    public static boolean hasStoragePermission(Context context) {
        //沙盒模式下不再检查SD卡读写权限
        if (isSandboxAdapter()) {
            return true;
        }
        // Below API 30 the answer comes from PermissionManager for WRITE_EXTERNAL_STORAGE alone;
        // read access is not checked separately.
        return PermissionManager.getInstance().hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }



    /**
     * 是否使用沙盒模式
     *
     * @return 是否
     */
    public static boolean isSandboxAdapter() {
        // API 30及以上使用沙盒模式
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);
    }

    /**
     * 更新图库
     *
     * @param context  上下文
     * @param saveFile 文件
     */
    public static Uri notifyMediaScan(Context context, File saveFile) {
        try {
            // Any exception, including one from a null saveFile, ends in the outer catch with a
            // null result.
            boolean isAdapaterSandBox=MediaSaveUtils.isSandboxAdapter();
            //沙盒模式的和非沙盒模式的，进行不同的处理
            if(isAdapaterSandBox){
                LogUtils.s(logTag, "==>notifyMediaScan isAdapaterSandBox:true saveFile:" + saveFile.getAbsolutePath());
                Uri fileUrl=null;
                OutputStream outputStream = null;
                BufferedInputStream bis = null;
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, saveFile.getName());
                contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, saveFile.getName());
                boolean isVideo=false;
                // The type is chosen by substring, not suffix, so any name containing .mp4 goes to
                // Movies as video/mp4, and every name that matches neither .mp4 nor .png is
                // labeled image/jpeg in Pictures.
                if (saveFile.getName().contains(".mp4")) {
                    contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "video/mp4");
                    contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/");
                    isVideo=true;
                } else if (saveFile.getName().contains(".png")) {
                    contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                    contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/");
                } else {
                    contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                    contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/");
                }
                contentValues.put(MediaStore.Images.ImageColumns.TITLE, saveFile.getName());
                // Video rows go to the video collection and all others to the images collection;
                // the Images column constants above are inherited media column names, so they also
                // apply to video rows.
                Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // insert returns the new row's content Uri or null; with null, no bytes are copied
                // and null is returned.
                fileUrl = context.getContentResolver().insert(uri, contentValues);
                try {
                    // Copies the file into the row in 4096-byte chunks; an IOException stops the
                    // copy and is printed, and the row's Uri is still returned.
                    bis = new BufferedInputStream(new FileInputStream(saveFile));
                    if (fileUrl != null) {
                        outputStream = context.getContentResolver().openOutputStream(fileUrl);
                    }
                    if (outputStream != null) {
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = bis.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                        outputStream.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (bis != null) {
                            bis.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return fileUrl;
            }else {
                LogUtils.s(logTag, "==>notifyMediaScan isAdapaterSandBox:false saveFile:" + saveFile.getAbsolutePath());
                // Below API 30 the file stays in place and the broadcast asks the media scanner to
                // index it; the broadcast goes through AppContextHolder's context rather than the
                // context argument, and a file Uri is returned instead of a content Uri.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(saveFile);
                scanIntent.setData(uri);
                AppContextHolder.getContext().sendBroadcast(scanIntent);
                return uri;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /** From Android 10 on, apps write shared media through the media store only. */
    public static boolean isScopedStorage() {
        // Uses API 29 (Q), one level below isSandboxAdapter's API 30, so on API 29 this returns
        // true while notifyMediaScan still takes the broadcast branch.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }
}
