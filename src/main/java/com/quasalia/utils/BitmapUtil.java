/*
 * Loads, decodes, scales, compresses and saves Android bitmaps, and adds small helpers for
 * resource heights, URL trimming and drawable tinting. Each decode builds its own
 * BitmapFactory.Options. The ad and file loaders decode straight from a stream. decodeScaledFile
 * first reads only the image bounds through decodeSampleOptions to pick a power-of-two sample
 * size, then does the real decode. Saving runs on a new thread: saveBitmapAsync scales an
 * over-wide bitmap by ratio, then compressAndSaveBitmap writes a JPEG to a temporary image file
 * and calls OnSaveBitmapListener on that same thread. No mutable state is shared between the
 * methods.
 */
package com.quasalia.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.talvotix.utils.Session;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    public static final String LOG_TAG = "BitmapUtil";

    // 图片缩放后的最大尺寸
    public static final int MAX_DIMENSION = 640;
    /**
     * 50 * 1024 = 51,200 bytes.
     */
    public static final long MAX_FILE_SIZE_BYTES = 50 * 1024;

    /**
     * Callback for compressAndSaveBitmap. It receives true with the given path after a write, or
     * false with a null path after an IOException. It runs on the background save thread, so UI
     * work must be posted back by the caller.
     */
    public interface OnSaveBitmapListener {
        void onSaveResult(boolean success, String filePath);
    }

    /**
     * Maps adType 1–5 and 7 to fixed file names in app-private storage; any other value opens no
     * stream. A missing file is caught and leads to null. The finally block closes whatever stream
     * was opened on every path.
     */
    public static Bitmap loadLocalAdBitmap(Context context, int adType) {
        FileInputStream fis = null;
        try {
            if (adType == 1) {
                fis = context.openFileInput("FullGreenAd");
            } else if (adType == 2) {
                fis = context.openFileInput("DialogAd");
            } else if (adType == 3) {
                fis = context.openFileInput("FullGreenBackImg");
            } else if (adType == 4) {
                fis = context.openFileInput("DialogBackImg");
            } else if (adType == 5) {
                fis = context.openFileInput("PutDownImg");
            } else if (adType == 7) {
                fis = context.openFileInput("TabBgImg");
            }
            Bitmap b = null;
            // Type 7 keeps an alpha channel at 4 bytes per pixel. All other types use RGB_565 at 2
            // bytes per pixel, which halves memory but drops transparency.
            if (adType == 7) {
                Options options = new Options();
                // 创建带有32（argb 8888）位的位图
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // inPurgeable and inInputShareable only affect older platform releases; newer ones
                // ignore them.
                options.inPurgeable = true;
                options.inInputShareable = true;
                b = BitmapFactory.decodeStream(fis, null, options);
            } else {
                Options options = new Options();
                // 创建一个位图使用2个字节每像素
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                b = BitmapFactory.decodeStream(fis, null, options);
            }
            return b;
        } catch (FileNotFoundException e) {

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached only after the FileNotFoundException above, because the try block always
        // returns.
        return null;
    }

    /**
     * 从SDCard的文件路径，得到缓存图片
     *
     * @param context  上下文
     * @param filePath 本地图片缓存的文件路径
     * @return 解码得到的图片，失败时为 null
     */
    public static Bitmap loadBitmapFromFile(Context context, String filePath) {
        FileInputStream fis = null;
        Bitmap b = null;
        try {
            // Any exception while opening or decoding leads to the catch below, which blanks both
            // image URL settings in Session before returning null.
            fis = new FileInputStream(filePath);
            Options options = new Options();
            // 创建一个位图使用2个字节每像素
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            b = BitmapFactory.decodeStream(fis, null, options);
            return b;
        } catch (Exception e) {
            // 图片不存在则置空
            Session.newInstance(context).setNewTopImgUrl("");
            Session.newInstance(context).setNewMyImgUrl("");
            return null;
        }
    }

    /**
     * Encodes at JPEG quality 75 into memory and returns null only when compress reports failure;
     * a null bitmap throws.
     */
    public static byte[] compressToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        boolean cmpRet = bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
        if (cmpRet) {
            return stream.toByteArray();
        } else {
            return null;
        }
    }

    /**
     * 根据期望的尺寸来设置缩放比例
     *
     * @param options   BitmapFactory.Options实例
     * @param reqWidth  指定的宽度
     * @param reqHeight 指定的高度
     * @return 缩放比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        // Raw height and width of image
        int inSampleSize = 1;
        try {
            final int height = options.outHeight;
            final int width = options.outWidth;
            // The ratio comes from the shorter side. Example: a 4000x3000 image with a 640x640
            // request has width > height, so the ratio is round(3000/640) = round(4.69) = 5.
            // Images already within both limits keep 1.
            if (width > reqWidth || height > reqHeight) {
                if (width > height) {// 较大的边缩放到最大值
                    inSampleSize = Math.round((float) height / (float) reqHeight);
                } else {
                    inSampleSize = Math.round((float) width / (float) reqWidth);
                }

                // 缩放后的像素总数仍超过期望像素数的两倍时，继续增大缩放比例
                final float totalPixels = width * height;

                final float totalReqPixelsCap = reqWidth * reqHeight * 2;

                // Continuing the example: totalPixels is 12,000,000 and the cap is 640*640*2 =
                // 819,200. 12,000,000/25 = 480,000 is under the cap, so 5 stays.
                while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                    inSampleSize++;
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return inSampleSize;
    }

    /**
     * 获取图片长宽的尽可能小的Options实例，其作用是为了减小位图占用的内存
     *
     * @param path 图片的文件路径
     * @return Options实例
     */
    private static Options decodeSampleOptions(String path) {
        final Options options = new Options();

        options.inJustDecodeBounds = true;// 设定在读取图片的时候是否只读取参数
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated. A file that cannot be decoded leaves them at -1, and the max(1, …) below then
        // yields 1.
        BitmapFactory.decodeFile(path, options);
        final int reqWidth = 1280;
        final int reqHeight = 1280;
        // 判断图片的尺寸
        if (options.outHeight <= reqHeight && options.outWidth <= reqWidth) {
        }
        // Example: 3000x2000 gives max(round(2.34), round(1.56)) = 2, and 5000x3000 gives
        // round(3.91) = 4.
        final int max = Math.max(1, Math.max(Math.round(options.outWidth / (float) reqWidth),
                Math.round(options.outHeight / (float) reqHeight)));
        // Rounds down to a power of two, so a raw factor of 3 becomes 2 and 6 becomes 4.
        int w = Integer.highestOneBit(max);
        w = w < w ? w << 1 : w;

        // inJustDecodeBounds is still true on return, so the caller must clear it before decoding
        // pixels.
        options.inSampleSize = w;
        return options;
    }

    /**
     * Full decode at the sampled size, with a 100 KB temp buffer and RGB_565. Returns null when
     * the file cannot be decoded.
     */
    public static Bitmap decodeScaledFile(String path) {
        final Options options = decodeSampleOptions(path);
        options.inTempStorage = new byte[100 * 1024];
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Read the file
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }


    /**
     * Decodes the raw resource at full size. An unknown id throws inside the try, is printed, and
     * yields null.
     */
    public static Bitmap decodeRawResource(Context context, int resId) {
        try {
            InputStream inputStream = context.getResources().openRawResource(resId);
            Options options = new Options();
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cuts at the first '&', since indexOf is used: "a?x=1&y=2" becomes "a?x=1". A null url throws
     * inside the try, is caught, and null is returned.
     */
    public static String trimAfterAmpersand(String url) {
        try {
            if (url.contains("&")) {
                int lastIndex = url.indexOf("&");
                return url.substring(0, lastIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Fully decodes the resource only to read its height, then recycles it. Returns 0 when
     * decoding gives null. decodeResource scales for screen density, so this is the
     * density-adjusted pixel height.
     */
    public static int getResourceHeight(Context context, int resourceId) {
        int imageHeight = 0;
        Bitmap b = null;
        b = BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (b != null) {
            imageHeight = b.getHeight();
            b.recycle();
        }
        return imageHeight;
    }

    /**
     * Returns the input as is only when both sides are strictly below the limits. An over-wide
     * bitmap is scaled to maxWidth with its aspect ratio kept, and anything still too tall is
     * cropped from the top, not scaled. Example: 1280x2000 with limits 640x800 gives scale 2.0,
     * then 640x1000, then a crop to 640x800.
     */
    public static Bitmap limitBitmapSize(Bitmap bitmap, int maxWidth, int maxHeight) {
        Bitmap limitedBitmap = bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width < maxWidth && height < maxHeight) {
            return limitedBitmap;
        }

        if (width > maxWidth) {
            double scale = width * 1.0 / maxWidth;


            height = (int) Math.floor(height / scale);
            limitedBitmap = resizeBitmap(bitmap, maxWidth, height);
            width = maxWidth;
        }
        if (height > maxHeight) {
            limitedBitmap = Bitmap.createBitmap(limitedBitmap, 0, 0, width, maxHeight);
        }
        return limitedBitmap;
    }

    /**
     * filter=false uses nearest-neighbour sampling: faster, but blockier when shrinking.
     */
    public static Bitmap resizeBitmap(Bitmap source, int targetWidth, int targetHeight) {
        return Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
    }


    /**
     * 直接保存bitmap到文件
     */
    private static void compressAndSaveBitmap(Context context, Bitmap bitmap, String filePath, int quality, long maxSize, OnSaveBitmapListener listener) {
        // maxSize为最大图片的字节数
        try {
            final File file = CacheFileUtils.getTmpImageFile(filePath);
            if (file == null) {
                file.mkdirs();
            }
            // Removes any existing file at the target so the new JPEG does not mix with stale
            // data.
            if (file.isFile()) {
                file.delete();
            }

            if (bitmap != null) {
                File f = CacheFileUtils.getTmpImageFile(filePath);
                if (f.isFile()) {
                    f.delete();
                }
                FileOutputStream fOut = null;
                try {
                    f = CacheFileUtils.getTmpImageFile(filePath);
                    f.createNewFile();
                    fOut = new FileOutputStream(f);
                    // Writes JPEG at quality 50 into the newly created file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException reports failure and returns early; the finally block still
                    // closes the stream.
                    if (listener != null) {
                        listener.onSaveResult(false, null);
                    }
                    return;
                } finally {

                    try {
                        if (fOut != null) {
                            fOut.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
                Logger.d("----->quality:50------->final file size:" + CacheFileUtils.getTmpImageFile(filePath).length());
            }

            // Success is also reported when bitmap is null, with no file written. Exceptions other
            // than the IOException above are only printed, and no callback fires.
            if (listener != null) {
                listener.onSaveResult(true, filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 异步保存图片文件，宽度超过 maxWidth 时先按比例缩放
     *
     * @param context  上下文
     * @param srcBitmap 需要保存的Bitmap
     * @param filePath 完全路径
     */
    @SuppressWarnings({"ConstantConditions", "unused"})
    public static void saveBitmapAsync(final Context context,final float maxWidth,final long maxFileSize, final Bitmap srcBitmap, final String filePath, final OnSaveBitmapListener listener) {
        // Each call starts a new plain thread. A null srcBitmap ends the thread without any
        // callback.
        new Thread() {
            @Override
            public void run() {
                if (srcBitmap != null) {
                    if (srcBitmap.getWidth() > maxWidth) {
                        // Example: maxWidth 640 and a width of 1280 give a ratio of 0.5, so both
                        // sides are halved.
                        float ratio = (float) (maxWidth / srcBitmap.getWidth());
                        Bitmap scaledBitmap = scaleBitmapByRatio(srcBitmap, ratio);
                        compressAndSaveBitmap(context, scaledBitmap, filePath, 10, maxFileSize, listener);
                    } else {
                        compressAndSaveBitmap(context, srcBitmap, filePath, 10, maxFileSize, listener);
                    }
                }
            }
        }.start();
    }



    /**
     * Scales both axes by the same ratio through a matrix, with filtering on. The output size is
     * the source size times the ratio.
     */
    public static Bitmap scaleBitmapByRatio(Bitmap src, float ratio) {
        Logger.d("缩放倍数为：" + ratio);
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * 使用Tint着色器给Drawable着色
     */
    public static Drawable tintDrawable(Drawable mDrawable, ColorStateList mColorStateList) {
        // Callers must use the returned drawable, because DrawableCompat.wrap may return a wrapper
        // rather than the drawable passed in.
        final Drawable wrapDrawable = DrawableCompat.wrap(mDrawable);
        DrawableCompat.setTintList(wrapDrawable, mColorStateList);
        return wrapDrawable;
    }

}
