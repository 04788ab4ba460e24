/*
 * Decodes local HEIC/HEIF and a few other listed file types with the platform ImageDecoder on API
 * 28 and above, and shows the result in LoaderImageView or LoaderZoomView. display looks up a
 * path-keyed map of soft references first. On a miss it lazily starts one worker thread and tags
 * the view with the path. It then decodes a downsampled Drawable through decodeSampled on that
 * thread and posts the view update and callback to the main thread. The main-thread step updates
 * the view only if its tag still equals the path. isHeicPath and matchesExtension decide whether a
 * path belongs here.
 */
package com.oblatia.sdk.common.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.quavolix.frescopainter.IFrescoImageView;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.core.LogUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeicImageLoader {
    private static volatile HeicImageLoader instance;

    /**
     * Soft references let the system reclaim decoded drawables under memory pressure; a cleared
     * reference makes display decode again.
     */
    private Map<String, SoftReference<Drawable>> drawableCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
    private List<String> supportedExtensions = Collections.synchronizedList(new ArrayList<String>());
    private static String TAG = "ImageHeicLoader";
    private Handler workHandler;
    private Handler mainHandler;
    private HandlerThread handlerThread;

    /**
     * Synchronized so concurrent display calls create only one worker thread. If creation throws,
     * the handlers stay null, and the later workHandler.post fails inside display's outer catch.
     */
    private synchronized void initThreads() {
        try {
            if (handlerThread == null) {
                mainHandler = new Handler(Looper.getMainLooper());
                handlerThread = new HandlerThread("heic-thread");
                handlerThread.start();
                workHandler = new Handler(handlerThread.getLooper());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * The constructor is public, so instances other than the getInstance singleton can exist, each
     * with its own cache and thread.
     */
    public HeicImageLoader() {
        supportedExtensions.add(".heic");
        supportedExtensions.add(".heif");
        supportedExtensions.add(".cr2");
        supportedExtensions.add(".CR2");
        supportedExtensions.add(".dng");
    }

    /**
     * Double-checked locking; the volatile field makes the published instance fully constructed
     * for other threads.
     */
    public static HeicImageLoader getInstance(){
        if(instance == null){
            synchronized (HeicImageLoader.class){
                if(instance == null){
                    instance = new HeicImageLoader();
                }
            }
        }
        return instance;
    }


    private boolean supportsHeic() {
        // Greater than O_MR1 means API 28 (P) or newer, where android.graphics.ImageDecoder
        // exists, matching the @TargetApi on the decoding methods.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1;
    }

    public void addExtension(String suffux) {
        // Null and exact duplicates are ignored; the duplicate check is case-sensitive.
        if (supportedExtensions != null && suffux != null && !supportedExtensions.contains(suffux)) {
            supportedExtensions.add(suffux);
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    public Drawable decodeSampled(final String path, final int destWidth, final int destHeight) {
        // Returns null when the platform is too old, when the path is null, or when decoding
        // throws. Without usable target sizes it decodes at full size.
        try {
            if (!supportsHeic()) {
                return null;
            }
            if (path == null) {
                return null;
            }
            File file = new File(path);
            ImageDecoder.OnHeaderDecodedListener onHeaderDecodedListener = new ImageDecoder.OnHeaderDecodedListener() {
                @Override
                public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
                    try {
                        // A zero target in either dimension turns downsampling off.
                        if (destWidth != 0 && destHeight != 0) {
                            if (info == null) {
                                return;
                            }
                            if (info.getSize() == null || info.getSize().getWidth() == 0 || info.getSize().getHeight() == 0) {
                                return;
                            }
                            // For example, a 4000x3000 header with a 1000x1000 target gives ratios
                            // 4 and 3, so the decoder samples every fourth pixel.
                            int simpleSize = calculateSampleSize(info.getSize().getWidth(), info.getSize().getHeight(), destWidth, destHeight);

                            if (simpleSize > 0) {
                                decoder.setTargetSampleSize(simpleSize);
                                LogUtils.s(TAG, "-->sampleSize:" + simpleSize + "-->imageSrcWidth:" + info.getSize().getWidth() + "-->imageSrcHeight:" + info.getSize().getHeight() + "-->destWidth:" + destWidth + "-->destHeight:" + destHeight);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            ImageDecoder.Source source = ImageDecoder.createSource(file);
            // display casts this result to BitmapDrawable; any other Drawable type makes that cast
            // throw inside display's catch blocks, so no success callback follows.
            return ImageDecoder.decodeDrawable(source, onHeaderDecodedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public boolean display(final Context context, final IFrescoImageView imageLoaderView, final String path, final DisplayOptions options, final AbstractImageLoader.onCallBack callBack) {
        // Returns true once the request is accepted, either served from cache or queued for
        // decoding; in the queued case the outcome arrives only through callBack. Returns false on
        // old platforms, a null path or an exception thrown here.
        try {
            if (!supportsHeic()) {
                return false;
            }
            if (path == null) {
                return false;
            }
            SoftReference<Drawable> softReference = drawableCache.get(path);
            if (softReference == null || softReference.get() == null) {
                initThreads();
                // The path is stored as the view's tag so the main-thread step can detect that the
                // view was rebound to another image while decoding ran.
                if (imageLoaderView instanceof LoaderImageView && path != null) {
                    ((LoaderImageView) imageLoaderView).setTag(path);
                }else if (imageLoaderView instanceof LoaderZoomView && path != null) {
                    ((LoaderZoomView) imageLoaderView).setTag(path);
                }
                this.workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // options must not be null here. A failed decode or an exception on the
                            // worker thread is reported through onFail, with no notifyFail.
                            final Drawable decoded = decodeSampled(path, options.targetWidth, options.targetHeight);
                            if (decoded != null) {
                                SoftReference<Drawable> softReference = new SoftReference<>(decoded);
                                // Only the first decoded drawable for a path is stored; a later
                                // one does not replace it.
                                if (!drawableCache.containsKey(path)) {
                                    drawableCache.put(path, softReference);
                                }
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (decoded != null) {
                                                // If the tag no longer equals the path, the drawable
                                                // is not shown, but the success callback below still
                                                // fires.
                                                if (imageLoaderView instanceof LoaderImageView && ((LoaderImageView) imageLoaderView).getTag() != null && ((LoaderImageView) imageLoaderView).getTag().equals(path)) {
                                                    ((LoaderImageView) imageLoaderView).setImageDrawable(decoded);
                                                }
                                                if (imageLoaderView instanceof LoaderZoomView && ((LoaderZoomView) imageLoaderView).getTag() != null && ((LoaderZoomView) imageLoaderView).getTag().equals(path)) {
                                                    ((LoaderZoomView) imageLoaderView).setImageDrawable(decoded);
                                                }
                                                if (callBack != null) {
                                                    // The first argument is always null here, and the
                                                    // bitmap is taken from the drawable.
                                                    callBack.onSuccess(null, ((BitmapDrawable) decoded).getBitmap(), path);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                // A null decode, for example from an unreadable file or an
                                // unsupported device, ends in onFail on the main thread.
                                postFail(path, callBack);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            postFail(path, callBack);
                        }
                    }
                });
            } else {
                // A cache hit runs synchronously on the calling thread, sets the tag and drawable
                // at once and reports success before returning.
                final Drawable drawable = softReference.get();
                if (drawable != null) {
                    if (imageLoaderView instanceof LoaderImageView) {
                        ((LoaderImageView) imageLoaderView).setTag(path);
                        ((LoaderImageView) imageLoaderView).setImageDrawable(drawable);
                    }
                    if (imageLoaderView instanceof LoaderZoomView) {
                        ((LoaderZoomView) imageLoaderView).setTag(path);
                        ((LoaderZoomView) imageLoaderView).setImageDrawable(drawable);
                    }
                    SoftReference<Drawable> newSoftReference = new SoftReference<>(drawable);
                    if (!drawableCache.containsKey(path)) {
                        drawableCache.put(path, newSoftReference);
                    }
                    if (callBack != null) {
                        callBack.onSuccess(null, ((BitmapDrawable) drawable).getBitmap(), path);
                    }
                }
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            // Failures caught here call onFail on the current thread and also call notifyFail,
            // unlike worker-thread failures, which only post onFail.
            if (callBack != null) {
                callBack.onFail(path);
            }
            ImageLoader2Entry.getInstance().notifyFail(path, "ImageHeicLoader加载异常：" + e.getMessage());
        }
        return false;
    }

    /**
     * 根据目标宽高计算缩放等级
     *
     * @param imageSrcWidth  图片宽度
     * @param imageSrcHeight 图片高度
     * @param destWidth      期望宽度
     * @param destHeight     期望高度
     */
    public int calculateSampleSize(int imageSrcWidth, int imageSrcHeight, int destWidth, int destHeight) {
        // Uses the larger of the two rounded ratios. For example, 1000x800 into 600x600 gives
        // height round(1.33)=1 and width round(1.67)=2, so 2; 700x500 into 600x600 gives
        // round(1.17)=1, so no reduction.
        int sampleSize = 1;
        if (imageSrcHeight > destHeight || imageSrcWidth > destWidth) {
            // 缩放等级计算
            final int heightRatio;
            final int widthRatio;
            try {
                heightRatio = (int) Math.round(imageSrcHeight / (float) destHeight);
                widthRatio = (int) Math.round(imageSrcWidth / (float) destWidth);
            } catch (Exception e) {
                e.printStackTrace();
                return sampleSize;
            }

            sampleSize = heightRatio <= widthRatio ? widthRatio : heightRatio;
        }


        // Clamps to at least 1; a negative target size would otherwise give a non-positive ratio.
        return sampleSize > 0 ? sampleSize : 1;
    }

    /**
     * Posts onFail to the main thread. mainHandler is set by initThreads, which display calls
     * before queuing any work that reaches here.
     */
    private void postFail(final String path, final AbstractImageLoader.onCallBack callBack) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callBack.onFail(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the live list itself, so changes made through it affect matching directly.
     */
    public List<String> getExtensions() {
        return supportedExtensions;
    }

    public boolean isHeicPath(String path) {
        if (!supportsHeic()) {
            return false;
        }
        // The prefix check rejects both http and https URLs, so only local paths qualify.
        return path != null && !path.startsWith("http") && matchesExtension(path);
    }

    public boolean matchesExtension(String path) {
        if (supportedExtensions != null && path != null) {
            // Only the path is lowercased. The match is a substring test, not a suffix test, so
            // "photo.heic.jpg" also matches ".heic".
            String path2 = path.toLowerCase();

            for (String suffix : supportedExtensions) {
                if (path2.contains(suffix)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public void removeExtension(String suffux) {
        // Removal is exact and case-sensitive; removing ".cr2" leaves ".CR2" in place.
        if (supportedExtensions != null && suffux != null && supportedExtensions.contains(suffux)) {
            supportedExtensions.remove(suffux);
        }

    }
}
