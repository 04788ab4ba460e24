/*
 * Decodes images from streams, file paths, resources and content URIs, reading either only their
 * dimensions or their pixels at a given sample size and pixel format, and writes video thumbnails.
 * The two decodeSampledForDisplay methods read the source's bounds, build three candidate target
 * sizes from the screen size, choose one with pickReqBoundWithRatio, turn it into a sample size
 * with SampleSizeUtil, and retry at larger sample sizes while decoding yields null. Each screen
 * query goes through a numbered closure passed to AspectJFix.guardScreenUtils, which calls back
 * into the matching queryScreen method here.
 */
package com.qiyukf.nimlib.util.media;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images.Thumbnails;
import android.support.annotation.NonNull;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.log.NimLog;
import com.qiyukf.basesdk.utils.file.AttachmentStore;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.nim.uikit.ImageLoaderKit;
import com.qiyukf.nimlib.SDKCache;
import com.qiyukf.unicorn.api.ImageLoaderListener;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BitmapDecoder {
    public static final String TAG = "BitmapDecoder";
    /**
     * Static descriptions of the ScreenUtils.getScreenWidth and getScreenHeight calls, built once
     * in the static block; a width and a height field share each tag number, 224 to 226 serving
     * decodeSampledForDisplay(String) and 253 to 255 the Uri variant, and each call of those
     * methods makes fresh JoinPoints from them.
     */
    private static final JoinPoint.StaticPart screenWidthCall224;
    private static final JoinPoint.StaticPart screenHeightCall224;
    private static final JoinPoint.StaticPart screenWidthCall255;
    private static final JoinPoint.StaticPart screenHeightCall255;
    private static final JoinPoint.StaticPart screenWidthCall225;
    private static final JoinPoint.StaticPart screenHeightCall225;
    private static final JoinPoint.StaticPart screenWidthCall226;
    private static final JoinPoint.StaticPart screenHeightCall226;
    private static final JoinPoint.StaticPart screenWidthCall253;
    private static final JoinPoint.StaticPart screenHeightCall253;
    private static final JoinPoint.StaticPart screenWidthCall254;
    private static final JoinPoint.StaticPart screenHeightCall254;

    /**
     * Reads only the header: with inJustDecodeBounds no pixel memory is allocated and the size
     * lands in outWidth and outHeight, which BitmapFactory sets to -1 when the data cannot be
     * decoded, giving {-1, -1}. The stream is left advanced, which is why decode(InputStream)
     * resets a markable stream before decoding pixels.
     */
    public static int[] decodeBound(InputStream inputStream) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, opts);
        return new int[] {opts.outWidth, opts.outHeight};
    }

    /**
     * Same header-only read for a file; a missing or undecodable file yields {-1, -1}.
     */
    public static int[] decodeBound(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        return new int[] {opts.outWidth, opts.outHeight};
    }

    public static int[] decodeBound(Resources resources, int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, opts);
        return new int[] {opts.outWidth, opts.outHeight};
    }

    /**
     * Opens the URI read-only through the SDK context's ContentResolver and reads only its header;
     * the pair is returned from inside try and finally still closes the descriptor. A missing file
     * (logged) or a null descriptor gives {0, 0}, while an open descriptor with no decodable image
     * gives {-1, -1}.
     */
    public static int[] decodeBound(Uri uri) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        ContentResolver cr = SDKCache.getContext().getContentResolver();
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = cr.openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
                BitmapFactory.decodeFileDescriptor(fd, null, opts);
                return new int[] { opts.outWidth, opts.outHeight };
            }
        } catch (FileNotFoundException e) {
            NimLog.e(TAG, "decodeBound uri is error", e);
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return new int[] { 0, 0 };
    }

    public static Bitmap decode(InputStream inputStream) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888, so a 1000x1000 image
        // needs about 2 MB instead of 4 MB.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            // Rewinds a markable stream to its mark so a stream already read by
            // decodeBound(InputStream) can be decoded again; if reset fails, for example because
            // no mark was set, the trace is printed and decoding starts from the current position.
            if (inputStream.markSupported()) {
                inputStream.reset();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap result = null;
        try {
            result = BitmapFactory.decodeStream(inputStream, null, opts);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Full-size decode (sample size 1) in RGB_565 through the file-path sampled decoder; null if
     * the file is missing, undecodable or too large for memory.
     */
    public static Bitmap decode(String filePath) {
        return decodeSampled(filePath, 1);
    }

    public static Bitmap decode(Resources resources, int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap result = null;
        try {
            result = BitmapFactory.decodeResource(resources, resId, opts);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike decode(InputStream), this does not reset the stream, so it must already be positioned
     * at the start of the image data.
     */
    public static Bitmap decodeSampled(InputStream inputStream, int sampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inSampleSize = sampleSize;
        Bitmap result = null;
        try {
            result = BitmapFactory.decodeStream(inputStream, null, opts);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Bitmap decodeSampled(String filePath, int sampleSize) {
        return decodeSampled(filePath, sampleSize, false);
    }

    /**
     * isForHighQuality chooses ARGB_8888, which keeps alpha at 4 bytes per pixel, over RGB_565;
     * both display decoders pass true. Returns null when the file is missing or undecodable or
     * decoding runs out of memory.
     */
    public static Bitmap decodeSampled(String filePath, int sampleSize, boolean isForHighQuality) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (isForHighQuality) {
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        } else {
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        // BitmapFactory rounds the sample size down to a power of two, so 3 decodes at 2 and 5
        // decodes at 4.
        opts.inSampleSize = sampleSize;
        Bitmap result = null;
        try {
            result = BitmapFactory.decodeFile(filePath, opts);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sizes the sample from the file's header via getSampleSize and then decodes in RGB_565, so
     * the file is opened twice.
     */
    public static Bitmap decodeSampled(String filePath, int reqWidth, int reqHeight) {
        final int sampleSize = getSampleSize(filePath, reqWidth, reqHeight);
        return decodeSampled(filePath, sampleSize);
    }

    public static Bitmap decodeSampled(Resources resources, int resId, int sampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inSampleSize = sampleSize;
        Bitmap result = null;
        try {
            result = BitmapFactory.decodeResource(resources, resId, opts);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decodes a file for on-screen display at a size tied to the screen, in ARGB_8888. Any
     * Throwable raised inside, including one from the screen queries or guardScreenUtils, goes
     * through rethrow and leaves this method unwrapped.
     */
    public static Bitmap decodeSampledForDisplay(String filePath) {
        try {
            // Each JoinPoint describes a static no-argument call, so this, target and arguments
            // are all empty; the six pair with the static parts tagged 224 to 226.
            JoinPoint joinPoint = Factory.makeJP(screenWidthCall224, null, (Object) null);
            JoinPoint joinPoint1 = Factory.makeJP(screenHeightCall224, null, (Object) null);
            JoinPoint joinPoint2 = Factory.makeJP(screenWidthCall225, null, (Object) null);
            JoinPoint joinPoint3 = Factory.makeJP(screenHeightCall225, null, (Object) null);
            JoinPoint joinPoint4 = Factory.makeJP(screenWidthCall226, null, (Object) null);
            JoinPoint joinPoint5 = Factory.makeJP(screenHeightCall226, null, (Object) null);
            // Row 0 doubles the screen width for very wide images, row 1 doubles the screen height
            // for very tall ones, row 2 scales both by 1.414. On a 1080x1920 screen this gives
            // {2160, 1920}, {1080, 3840} and {1527, 2714}, the casts truncating 1527.12 and
            // 2714.88.
            int[][] reqSizes = new int[][]{
                    {2 * Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new BitmapDecoder$ScreenWidthClosure1(new Object[]{joinPoint}).linkClosureAndJoinPoint(0))), Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new BitmapDecoder$ScreenHeightClosure3(new Object[]{joinPoint1}).linkClosureAndJoinPoint(0)))},
                    new int[]{
                            Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new BitmapDecoder$ScreenWidthClosure5(new Object[]{joinPoint2}).linkClosureAndJoinPoint(0))), 2 * Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new BitmapDecoder$ScreenHeightClosure7(new Object[]{joinPoint3}).linkClosureAndJoinPoint(0)))},
                    new int[]{
                            (int) (((double) Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new BitmapDecoder$ScreenWidthClosure9(new Object[]{joinPoint4}).linkClosureAndJoinPoint(0)))) * 1.414d), (int) (((double) Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new BitmapDecoder$ScreenHeightClosure11(new Object[]{joinPoint5}).linkClosureAndJoinPoint(0)))) * 1.414d)}
            };
            // A missing or undecodable file gives {-1, -1}, which pickReqBoundWithRatio treats as
            // a 1:1 image and so answers with row 2.
            int[] bounds = decodeBound(filePath);
            int width = bounds[0];
            int height = bounds[1];
            // An image counts as wide or tall once one side is at least five times the other:
            // 6000x1000 has ratio 6 and gets row 0, while 4000x1000 at 4 gets row 2.
            float ratio = 5.0f;
            int[] reqBound = pickReqBoundWithRatio(bounds, reqSizes, ratio);
            int reqWidth = reqBound[0];
            int reqHeight = reqBound[1];
            // The chosen bound becomes a sample size, which
            // SampleSizeUtil.adjustSampleSizeWithTexture then revises with the source size before
            // the first decode.
            int sampleSize = SampleSizeUtil.calculateSampleSize(width, height, reqWidth, reqHeight);
            sampleSize = SampleSizeUtil.adjustSampleSizeWithTexture(sampleSize, width, height);
            Bitmap result = decodeSampled(filePath, sampleSize, true);
            // Up to 5 retries, so at most 6 decodes. sampleSize is incremented before each retry.
            int retry = 5;
            while (result == null && retry > 0) {
                // The pre-increment makes retries request sampleSize + 1 and upward, but
                // BitmapFactory rounds each down to a power of two, so starting from 2 the retries
                // request 3, 4, 5, 6, 7 and decode at 2, 4, 4, 4, 4.
                result = decodeSampled(filePath, ++sampleSize, true);
                retry--;
            }
            return result;
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw is never reached; it only shows Java that the
            // catch block does not fall through.
            throw rethrow(throwable);
        }
    }

    /**
     * Same flow as the file-path variant, with bounds from decodeBound(Uri) and pixels from
     * decodeSampled(Uri, int, boolean); its join points pair with the static parts tagged 253 to
     * 255.
     */
    public static Bitmap decodeSampledForDisplay(Uri uri) {
        try {
            JoinPoint joinPoint = Factory.makeJP(screenWidthCall253, null, (Object) null);
            JoinPoint joinPoint1 = Factory.makeJP(screenHeightCall253, null, (Object) null);
            JoinPoint joinPoint2 = Factory.makeJP(screenWidthCall254, null, (Object) null);
            JoinPoint joinPoint3 = Factory.makeJP(screenHeightCall254, null, (Object) null);
            JoinPoint joinPoint4 = Factory.makeJP(screenWidthCall255, null, (Object) null);
            JoinPoint joinPoint5 = Factory.makeJP(screenHeightCall255, null, (Object) null);
            int[][] reqSizes = new int[][]{
                    {2 * Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new BitmapDecoder$ScreenWidthClosure13(new Object[]{joinPoint}).linkClosureAndJoinPoint(0))), Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new BitmapDecoder$ScreenHeightClosure15(new Object[]{joinPoint1}).linkClosureAndJoinPoint(0)))},
                    new int[]{
                            Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new BitmapDecoder$ScreenWidthClosure17(new Object[]{joinPoint2}).linkClosureAndJoinPoint(0))), 2 * Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new BitmapDecoder$ScreenHeightClosure19(new Object[]{joinPoint3}).linkClosureAndJoinPoint(0)))},
                    new int[]{
                            (int) (((double) Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new BitmapDecoder$ScreenWidthClosure21(new Object[]{joinPoint4}).linkClosureAndJoinPoint(0)))) * 1.414d), (int) (((double) Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new BitmapDecoder$ScreenHeightClosure23(new Object[]{joinPoint5}).linkClosureAndJoinPoint(0)))) * 1.414d)}
            };
            // A URI that cannot be opened yields {0, 0}; pickReqBoundWithRatio guards both zero
            // divisions and returns row 2.
            int[] bounds = decodeBound(uri);
            int width = bounds[0];
            int height = bounds[1];
            int[] reqBound = pickReqBoundWithRatio(bounds, reqSizes, 5.0f);
            int reqWidth = reqBound[0];
            int reqHeight = reqBound[1];
            int sampleSize = SampleSizeUtil.calculateSampleSize(width, height, reqWidth, reqHeight);
            sampleSize = SampleSizeUtil.adjustSampleSizeWithTexture(sampleSize, width, height);
            Bitmap result = decodeSampled(uri, sampleSize, true);
            int retry = 5;
            while (result == null && retry > 0) {
                result = decodeSampled(uri, ++sampleSize, true);
                retry--;
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The twelve queryScreenWidth and queryScreenHeight methods are the bodies the closure classes
     * run: the closure numbered n + 1 calls the method numbered n, here ScreenWidthClosure1. Each
     * ignores its JoinPoint and returns the current ScreenUtils width or height.
     */
    static final int queryScreenWidth0(JoinPoint joinPoint) {
        return ScreenUtils.getScreenWidth();
    }

    static final int queryScreenHeight2(JoinPoint joinPoint) {
        return ScreenUtils.getScreenHeight();
    }

    static final int queryScreenWidth4(JoinPoint joinPoint) {
        return ScreenUtils.getScreenWidth();
    }

    static final int queryScreenHeight6(JoinPoint joinPoint) {
        return ScreenUtils.getScreenHeight();
    }

    static final int queryScreenWidth8(JoinPoint joinPoint) {
        return ScreenUtils.getScreenWidth();
    }

    static final int queryScreenHeight10(JoinPoint joinPoint) {
        return ScreenUtils.getScreenHeight();
    }

    static final int queryScreenWidth12(JoinPoint joinPoint) {
        return ScreenUtils.getScreenWidth();
    }

    static final int queryScreenHeight14(JoinPoint joinPoint) {
        return ScreenUtils.getScreenHeight();
    }

    static final int queryScreenWidth16(JoinPoint joinPoint) {
        return ScreenUtils.getScreenWidth();
    }

    static final int queryScreenHeight18(JoinPoint joinPoint) {
        return ScreenUtils.getScreenHeight();
    }

    static final int queryScreenWidth20(JoinPoint joinPoint) {
        return ScreenUtils.getScreenWidth();
    }

    static final int queryScreenHeight22(JoinPoint joinPoint) {
        return ScreenUtils.getScreenHeight();
    }

    /**
     * Opens the URI read-only and decodes through its file descriptor, closing it in finally.
     * Failures come back as null after logging: out-of-memory, a missing file, and a null
     * descriptor, which surfaces as the caught NullPointerException from getFileDescriptor. A
     * descriptor with no decodable image also gives null, without a log.
     */
    public static Bitmap decodeSampled(Uri uri, int sampleSize, boolean isForHighQuality) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (isForHighQuality) {
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        } else {
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        // Same as the file-path variant: the sample size is used as given.
        opts.inSampleSize = sampleSize;
        Bitmap result = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = SDKCache.getContext().getContentResolver().openFileDescriptor(uri, "r");
            result = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, opts);
        } catch (OutOfMemoryError e) {
            NimLog.e(TAG, "decodeSampled is outmemory", e);
        } catch (FileNotFoundException e) {
            NimLog.e(TAG, "decodeSampled is fileNotFound" + uri, e);
        } catch (NullPointerException e) {
            NimLog.e(TAG, "decodeSampled is NPE", e);
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    static {
        // Runs at class initialization, before any method here can run, so all twelve static parts
        // exist before the display decoders build JoinPoints from them; each describes a
        // METHOD_CALL to a no-argument ScreenUtils method returning int, tagged with the number in
        // its field name.
        Factory factory = new Factory("BitmapDecoder.java", BitmapDecoder.class);
        screenWidthCall224 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig(
                "9", "getScreenWidth", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 224);
        screenHeightCall224 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig(
                "9", "getScreenHeight", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 224);
        screenWidthCall255 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig(
                "9", "getScreenWidth", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 255);
        screenHeightCall255 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig(
                "9", "getScreenHeight", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 255);
        screenWidthCall225 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig(
                "9", "getScreenWidth", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 225);
        screenHeightCall225 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig(
                "9", "getScreenHeight", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 225);
        screenWidthCall226 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig(
                "9", "getScreenWidth", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 226);
        screenHeightCall226 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig(
                "9", "getScreenHeight", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 226);
        screenWidthCall253 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig(
                "9", "getScreenWidth", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 253);
        screenHeightCall253 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig(
                "9", "getScreenHeight", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 253);
        screenWidthCall254 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig(
                "9", "getScreenWidth", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 254);
        screenHeightCall254 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig(
                "9", "getScreenHeight", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 254);
    }

    /**
     * An unreadable file passes -1 for both source dimensions to calculateSampleSize.
     */
    public static int getSampleSize(String filePath, int reqWidth, int reqHeight) {
        int[] bounds = decodeBound(filePath);
        int width = bounds[0];
        int height = bounds[1];
        return SampleSizeUtil.calculateSampleSize(width, height, reqWidth, reqHeight);
    }

    /**
     * Returns row 0 of reqBounds when bound is at least ratio times wider than tall, row 1 when at
     * least ratio times taller than wide, else row 2. With ratio 5: {1000, 6000} gives 0.17 and 6,
     * so row 1; {3000, 2000} gives 1.5 and 0.67, so row 2; exactly 5:1 counts as wide because the
     * test is >=.
     */
    private static int[] pickReqBoundWithRatio(int[] bound, int[][] reqBounds, float ratio) {
        float widthToHeightRatio;
        float heightToWidthRatio;
        // A zero side forces the ratio that divides by it to 0, since float division would give
        // Infinity, which passes the >= test; so {100, 0} gets 0 and 0 and falls to row 2 instead
        // of row 0.
        if (bound[1] == 0) {
            widthToHeightRatio = 0.0f;
        } else {
            widthToHeightRatio = ((float) bound[0]) / ((float) bound[1]);
        }
        if (bound[0] == 0) {
            heightToWidthRatio = 0.0f;
        } else {
            heightToWidthRatio = ((float) bound[1]) / ((float) bound[0]);
        }
        if (widthToHeightRatio >= ratio) {
            return reqBounds[0];
        }
        if (heightToWidthRatio >= ratio) {
            return reqBounds[1];
        }
        return reqBounds[2];
    }

    /**
     * Writes a thumbnail of the video at srcFile to destPath unless destPath already exists.
     * Returns true only when the synchronous branch below Android 10 runs; on Android 10 and later
     * ImageLoaderKit loads the bitmap asynchronously, the listener saves it on completion, and
     * this method returns false at once. A failed load is only logged, leaving destPath absent.
     */
    public static boolean extractThumbnail(final String srcFile, final String destPath, final int reqWidth, final int reqHeight) {
        boolean extracted = false;
        if (!AttachmentStore.isFileExist(destPath)) {
            // Android 10 视频缩略图加载方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ImageLoaderKit.loadBitmap(srcFile, reqWidth, reqHeight,
                        new ImageLoaderListener() {
                            @Override
                            public void onLoadComplete(@NonNull Bitmap bitmap) {
                                NimLog.test("ImageEngineImpl loadThumbnail is success url:" + srcFile);
                                NimLog.test("TestANRloadBitmap SUCCESS");
                                AttachmentStore.saveBitmap(bitmap, destPath, true);
                            }

                            @Override
                            public void onLoadFailed(Throwable e) {
                                NimLog.test("TestANRloadBitmap error url:" + srcFile);
                                if (e != null) {
                                    NimLog.i("ImageEngineImpl loadThumbnail is error", e.getMessage());
                                }
                            }
                        });
            } else if (!AttachmentStore.isFileExist(destPath)) {
                // MICRO_KIND asks the platform for a small square video frame; extractThumbnail
                // then center-crops and scales it to reqWidth by reqHeight before saving.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(srcFile, Thumbnails.MICRO_KIND);
                NimLog.test("TestANRcreateVideoThumbnail end");
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, reqWidth, reqHeight);
                NimLog.test("TestANRextractThumbnail end");
                AttachmentStore.saveBitmap(bitmap, destPath, true);
                NimLog.test("TestANRextractThumbnailDone");
                extracted = true;
            }
        }
        return extracted;
    }

    // 不经声明直接抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original Throwable, checked or not, is thrown unwrapped. The RuntimeException return
        // type is never produced; it lets callers write throw rethrow(t) so their catch block
        // visibly ends.
        throw (T) thrown;
    }
}
