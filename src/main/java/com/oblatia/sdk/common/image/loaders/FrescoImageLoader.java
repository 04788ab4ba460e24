/*
 * Loads images into painter-backed views, and into off-screen bitmaps, through the FrescoPainter
 * library on top of Fresco. Each view entry point (resource id, URI string, rounded URI) turns
 * DisplayOptions into a PainterOptions chain and installs a Fresco controller listener. That
 * listener forwards final-image and failure events to the caller's onCallBack and, on failure, to
 * ImageLoader2. The options then go to applyToView, which records the source on known view types,
 * applies the options and registers the view with ActivityMonitor. loadFile decodes to a Bitmap
 * without any view, and pause and resume act on Fresco's global image pipeline.
 */
package com.oblatia.sdk.common.image.loaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.FrescoPainterDraweeInterceptor;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.quavolix.frescopainter.CornerRadii;
import com.quavolix.frescopainter.FrescoPainter;
import com.quavolix.frescopainter.IFrescoImageView;
import com.quavolix.frescopainter.ImageSource;
import com.quavolix.frescopainter.PainterCallBack;
import com.quavolix.frescopainter.PainterOptions;
import com.oblatia.sdk.common.image.ActivityMonitor;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.HeicImageLoader;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.LoaderZoomView;
import com.oblatia.sdk.core.DeviceUtils;

public class FrescoImageLoader extends AbstractImageLoader {
    private static FrescoImageLoader instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * the interceptor set through setInterceptor is shared by every caller of this accessor.
     */
    public static FrescoImageLoader getInstance() {
        if (instance == null) {
            instance = new FrescoImageLoader();
        }
        return instance;
    }

    /**
     * Optional interceptor handed to each PainterOptions chain built by the three view loaders; it
     * stays null until setInterceptor is called, and a change only reaches chains built after it.
     */
    private FrescoPainterDraweeInterceptor interceptor;

    /**
     * Maps an ImageView scale type onto the Fresco ScalingUtils type of the same name; MATRIX and
     * null have no match and fall back to CENTER, so MATRIX gives CENTER while FIT_END gives
     * FIT_END.
     */
    private ScalingUtils.ScaleType convertScaleType(ImageView.ScaleType scaleType) {
        ScalingUtils.ScaleType fsScaleType = ScalingUtils.ScaleType.CENTER;
        if (scaleType == ImageView.ScaleType.CENTER) {
            fsScaleType = ScalingUtils.ScaleType.CENTER;
        } else if (scaleType == ImageView.ScaleType.FIT_XY) {
            fsScaleType = ScalingUtils.ScaleType.FIT_XY;
        } else if (scaleType == ImageView.ScaleType.FIT_START) {
            fsScaleType = ScalingUtils.ScaleType.FIT_START;
        } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            fsScaleType = ScalingUtils.ScaleType.FIT_CENTER;
        } else if (scaleType == ImageView.ScaleType.FIT_END) {
            fsScaleType = ScalingUtils.ScaleType.FIT_END;
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            fsScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            fsScaleType = ScalingUtils.ScaleType.CENTER_CROP;
        }
        return fsScaleType;
    }

    /**
     * Records the builder's url, not the uri argument, on LoaderImageView or LoaderZoomView views,
     * then hands the options to FrescoPainter.applyOptions for this view.
     */
    private void applyToView(IFrescoImageView mImageView, String uri, PainterOptions builder, boolean isResume) {
        if (mImageView instanceof LoaderImageView) {
            ((LoaderImageView) mImageView).setSource(builder.getUrl());
        }
        if (mImageView instanceof LoaderZoomView) {
            ((LoaderZoomView) mImageView).setSource(builder.getUrl());
        }
        FrescoPainter.getInstance().applyOptions(mImageView, builder);
        // ActivityMonitor binding is skipped when the flag is true; the view loaders pass
        // options.decodeOnly here, and loadResource passes a null uri.
        if (!isResume) {
            ActivityMonitor.getInstance().bindView(mImageView, uri);
        }
    }

    @Override
    public void loadResource(Context context, IFrescoImageView mImageView, final int resId, DisplayOptions options, final onCallBack callBack) {
        // Without options nothing is loaded and the callback is never invoked.
        if (options == null) {
            return;
        }
        // Placeholder, failure and retry images use CENTER_CROP when showPlaceholder is set and
        // CENTER otherwise; the one exception is the placeholder, which takes the converted
        // scaleType when showPlaceholder is off and fallbackScaleType is non-null.
        PainterOptions fsBuilder = PainterOptions.fromResource(resId).setWidth(options.targetWidth).setPlaceholderScale(
                options.showPlaceholder ? ScalingUtils.ScaleType.CENTER_CROP : options.fallbackScaleType == null ? ScalingUtils.ScaleType.CENTER : convertScaleType(options.scaleType))
                .setHeight(options.targetHeight).setFailureScale(options.showPlaceholder ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.CENTER).setFailureRes(options.loadingResId)
                .setRetryScale(options.showPlaceholder ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.CENTER);
        // The actual image defaults to CENTER_CROP when no scale type is given, unlike
        // convertScaleType's CENTER fallback; the rest of the chain copies DisplayOptions fields
        // onto the painter options with priority 1 and resizing always enabled.
        PainterOptions resourceBuilder = fsBuilder.setActualScale(options.scaleType != null ? convertScaleType(options.scaleType) : ScalingUtils.ScaleType.CENTER_CROP).setCircle(options.isCircleCrop()).setRetryCount(options.fadeDurationMs).setFadeEnabled(options.animated).setPlaceholder(options
                .rotationDegrees).setPaddingAll(options.maxHeight).setDecodeHeight(options.sampleSizeHint).setBlurRadius(options.resizeWidth).setPriority(1).setInterceptor(interceptor).setFadeDurationMs(options
                .enableMemoryCache ? 300 : 0).setProgressive(options.progressiveRendering).setResizeEnabled(true).setAnimated(options.enableDiskCache).setRotation(options.resizeHeight).setNoPadding(options.showPlaceholder);
        resourceBuilder.setDecoder(options.getDecoder());
        resourceBuilder.setPreserveAspect(options.isProgressive());
        // A max size is set only for positive values; zero or a negative value leaves the
        // PainterOptions default in place.
        if (options.maxBitmapSize > 0) {
            resourceBuilder.setMaxSize(options.maxBitmapSize);
        }
        // The listener is installed on the view before applyToView applies the options, so it is
        // already in place for the request those options describe.
        mImageView.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // Exceptions thrown by the caller's callback or by ImageLoader2 are caught and
                // printed, so they do not escape into Fresco's listener dispatch.
                try {
                    if (callBack != null) {
                        callBack.onFail("", "");
                    }
                    // A resource has no url, so the failure is reported under the id as a string,
                    // for example resId 42 gives "42"; a null throwable yields an empty message.
                    ImageLoader2.getInstance().notifyFail("" + resId, throwable != null ? throwable.getMessage() : "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
            }

            @Override
            public void onRelease(String id) {
                super.onRelease(id);
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Reports the decoded width and height from imageInfo; a null imageInfo would
                // throw inside the try and be printed rather than reported.
                try {
                    if (callBack != null) {
                        callBack.onSuccess(null, null, "", imageInfo.getWidth(), imageInfo.getHeight());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
            }
        });
        applyToView(mImageView, null, resourceBuilder, options.decodeOnly);
    }

    @Override
    public void loadUrl(Context context, IFrescoImageView mImageView, final String url, DisplayOptions options, final onCallBack callBack) {
        if (options == null) {
            return;
        }
        // HEIC paths are delegated entirely to HeicImageLoader with the same callback, and none of
        // the Fresco setup below runs for them.
        if (HeicImageLoader.getInstance().isHeicPath(url)) {
            HeicImageLoader.getInstance().display(context, mImageView, url, options, callBack);
            return;
        }
        PainterOptions fsBuilder = null;
        // Dispatch is by prefix, and "http" also matches https, so remote and content URIs go to
        // fromUri while any unrecognised form, including a bare path, is treated as a file; a null
        // url reaching this test throws NullPointerException.
        if (url.startsWith("http") || url.startsWith("content://")) {
            fsBuilder = PainterOptions.fromUri(url);
        } else if (url.startsWith("asset://")) {
            fsBuilder = PainterOptions.fromAsset(url.replace("asset://", ""));
        } else if (url.startsWith("res://")) {
            String resId = url.replace("res://", "");
            try {
                fsBuilder = PainterOptions.fromResource(Integer.parseInt(resId));
            } catch (Exception e) {
                fsBuilder = PainterOptions.fromFile(url);
            }
        } else {
            fsBuilder = PainterOptions.fromFile(url);
        }
        // Same placeholder, failure and retry scale rules as loadResource.
        PainterOptions scaledBuilder = fsBuilder.setWidth(options.targetWidth).setPlaceholderScale(options.showPlaceholder ? ScalingUtils.ScaleType.CENTER_CROP : options.fallbackScaleType == null ? ScalingUtils.ScaleType.CENTER : convertScaleType(options.scaleType))
                .setHeight(options.targetHeight).setFailureScale(options.showPlaceholder ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.CENTER).setFailureRes(options.loadingResId).setRetryScale(options.showPlaceholder ? ScalingUtils.ScaleType
                .CENTER_CROP : ScalingUtils.ScaleType.CENTER);
        // Same field mapping as loadResource, except the decoder is set inside the chain; a null
        // scaleType again gives CENTER_CROP.
        scaledBuilder.setActualScale(options.scaleType != null ? convertScaleType(options.scaleType) : ScalingUtils.ScaleType.CENTER_CROP).setCircle(options.isCircleCrop()).setRetryCount(options.fadeDurationMs).setDecodeHeight(options.sampleSizeHint).setPlaceholder(options.rotationDegrees).setPaddingAll(options
                .maxHeight).setInterceptor(interceptor).setBlurRadius(options.resizeWidth).setFadeEnabled(options.animated).setPriority(1).setFadeDurationMs(options.enableMemoryCache ? 300 : 0).setProgressive(options.progressiveRendering)
                .setResizeEnabled(true).setAnimated(options.enableDiskCache).setRotation(options.resizeHeight).setNoPadding(options.showPlaceholder).setDecoder(options.getDecoder());
        fsBuilder.setPreserveAspect(options.isProgressive());
        // As in loadResource, the max size applies only when positive.
        if (options.maxBitmapSize > 0) {
            fsBuilder.setMaxSize(options.maxBitmapSize);
        }
        // Same listener shape as loadResource, but both callbacks report the url;
        // TextUtils.isEmpty treats null and "" alike, so the reported url is never null.
        mImageView.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                try {
                    String backUrl = url;
                    if (TextUtils.isEmpty(url)) {
                        backUrl = "";
                    }
                    if (callBack != null) {
                        callBack.onFail(backUrl, "");
                    }
                    // Each failure is also broadcast through ImageLoader2 with the throwable's
                    // message, or with an empty string when Fresco supplies no throwable.
                    ImageLoader2.getInstance().notifyFail(backUrl, throwable != null ? throwable.getMessage() : "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
            }

            @Override
            public void onRelease(String id) {
                super.onRelease(id);
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                try {
                    if (callBack != null) {
                        String backUrl = url;
                        if (TextUtils.isEmpty(url)) {
                            backUrl = "";
                        }
                        callBack.onSuccess(null, null, backUrl, imageInfo.getWidth(), imageInfo.getHeight());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
            }
        });
        // The url passed here lets ActivityMonitor bind the view to this source unless
        // options.decodeOnly is set.
        applyToView(mImageView, url, fsBuilder, options.decodeOnly);
    }

    @Override
    public void loadFile(String path, DisplayOptions options, final onCallBack callBack) {
        if (path != null && !path.startsWith("http") && !path.startsWith("content://")) {
            path = "file://" + path;
        }
        ImageSource imageSource = new ImageSource();
        // Null options fall back to no disk cache, non-progressive decoding and no custom decoder.
        imageSource.setDiskCacheEnabled(options == null ? false : options.enableDiskCache);
        imageSource.setProgressive(options == null ? false : options.isProgressive());
        imageSource.setDecoder(options == null ? null : options.getDecoder());
        // Resizing happens only when both dimensions are positive, so 200x0 takes the plain load
        // below; maxBitmapSize becomes the third ResizeOptions argument.
        if (options != null && options.resizeWidth > 0 && options.resizeHeight > 0) {
            ResizeOptions resizeOptions = new ResizeOptions(options.resizeWidth, options.resizeHeight, options.maxBitmapSize);
            FrescoPainter.getInstance().loadWithResize(path, imageSource, resizeOptions, new PainterCallBack() {

                @Override
                public void onSuccess(String filePath, Bitmap loadedImage) {
                    try {
                        if (callBack != null) {
                            callBack.onSuccess(null, loadedImage, filePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(String url, int current, int total) {
                    try {
                        if (callBack != null) {
                            // Arguments are handed to the caller as (total, current), the reverse
                            // of the order they arrive in.
                            callBack.onProgress(total, current);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String url, Throwable t) {
                    try {
                        if (callBack != null) {
                            callBack.onFail(url);
                        }
                        // Failures on the resize path are also broadcast through ImageLoader2.
                        ImageLoader2.getInstance().notifyFail(url, t != null ? t.getMessage() : "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Returns so that the unresized load below is not started as well.
            return;
        }
        // Plain load with the same callbacks, except that failures here reach only the caller's
        // onFail.
        FrescoPainter.getInstance().load(path, imageSource, new PainterCallBack() {

            @Override
            public void onSuccess(String filePath, Bitmap loadedImage) {
                try {
                    if (callBack != null) {
                        callBack.onSuccess(null, loadedImage, filePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(String url, int current, int total) {
                try {
                    if (callBack != null) {
                        callBack.onProgress(total, current);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, Throwable t) {
                try {
                    if (callBack != null) {
                        callBack.onFail(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same source dispatch and listener as loadUrl, without the HEIC branch, plus per-corner radii
     * in pixels passed to the painter as a CornerRadii.
     */
    @Override
    public void loadRounded(Context context, IFrescoImageView mImageView, final String url, DisplayOptions options, final onCallBack callBack) {
        if (options == null) {
            return;
        }
        PainterOptions fsBuilder = null;
        if (url.startsWith("http") || url.startsWith("content://")) {
            fsBuilder = PainterOptions.fromUri(url);
        } else if (url.startsWith("asset://")) {
            fsBuilder = PainterOptions.fromAsset(url.replace("asset://", ""));
        } else if (url.startsWith("res://")) {
            String resId = url.replace("res://", "");
            try {
                fsBuilder = PainterOptions.fromResource(Integer.parseInt(resId));
            } catch (Exception e) {
                fsBuilder = PainterOptions.fromFile(url);
            }
        } else {
            fsBuilder = PainterOptions.fromFile(url);
        }

        // Separate corner radii are only used when the four values differ; otherwise one radius (default 20dp) applies to all
        int topLeft = 0;
        int topRight = 0;
        int bottomRight = 0;
        int bottomLeft = 0;
        // overrideSize is read as top-left, top-right, bottom-left, bottom-right: index 2 feeds
        // bottomLeft and index 3 feeds bottomRight. {8, 8, 0, 0} rounds only the top corners,
        // while {10, 10, 10, 10} has no differing value and falls to the single-radius branch,
        // which ignores those values and uses maxWidth.
        if (options.overrideSize != null && options.overrideSize.length == 4 && (options.overrideSize[0] != options.overrideSize[1] || options.overrideSize[0] != options.overrideSize[2] || options.overrideSize[0] != options.overrideSize[3])) {
            topLeft = DeviceUtils.dpToPxScaled(context, options.overrideSize[0]);
            topRight = DeviceUtils.dpToPxScaled(context, options.overrideSize[1]);
            bottomRight = DeviceUtils.dpToPxScaled(context, options.overrideSize[3]);
            bottomLeft = DeviceUtils.dpToPxScaled(context, options.overrideSize[2]);
        } else {
            int radius = 0;
            // maxWidth supplies the uniform radius in dp, and 0 selects the 20dp default, so this
            // branch cannot produce a radius of exactly zero.
            if (options.maxWidth == 0) {
                radius = DeviceUtils.dpToPxScaled(context, 20.0F);
            } else {
                radius = DeviceUtils.dpToPxScaled(context, options.maxWidth);
            }
            topLeft = radius;
            topRight = radius;
            bottomRight = radius;
            bottomLeft = radius;
        }
        // Unlike the other loaders, the placeholder here ignores fallbackScaleType: it uses
        // CENTER_CROP with showPlaceholder and CENTER otherwise.
        PainterOptions scaledBuilder = fsBuilder.setWidth(options.targetWidth).setPlaceholderScale(options.showPlaceholder ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.CENTER).setHeight(options.targetHeight).setFailureScale(options.showPlaceholder ? ScalingUtils.ScaleType.CENTER_CROP :
                ScalingUtils.ScaleType.CENTER).setFailureRes(options.loadingResId).setRetryScale(options.showPlaceholder ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.CENTER);
        // Same field mapping as loadUrl with the computed CornerRadii added to the chain; the
        // decoder and aspect settings follow as separate calls.
        scaledBuilder.setActualScale(options.scaleType != null ? convertScaleType(options.scaleType) : ScalingUtils.ScaleType.CENTER_CROP).setCircle(options.isCircleCrop()).setRetryCount(options.fadeDurationMs).setDecodeHeight(options.sampleSizeHint).setPlaceholder(options.rotationDegrees).setPaddingAll(options.maxHeight).setBlurRadius(options.resizeWidth).setFadeEnabled(options.animated).setInterceptor(interceptor).
                setCornerRadii(new CornerRadii(topLeft, topRight, bottomRight, bottomLeft)).setFadeDurationMs(options.enableMemoryCache ? 300 : 0).setProgressive(options.progressiveRendering).setResizeEnabled(true).setAnimated(options.enableDiskCache).setRotation(options.resizeHeight).setNoPadding(options.showPlaceholder);
        fsBuilder.setDecoder(options.getDecoder());
        fsBuilder.setPreserveAspect(options.isProgressive());
        if (options.maxBitmapSize > 0) {
            fsBuilder.setMaxSize(options.maxBitmapSize);
        }
        mImageView.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                try {
                    String backUrl = url;
                    if (TextUtils.isEmpty(url)) {
                        backUrl = "";
                    }
                    if (callBack != null) {
                        callBack.onFail(backUrl, "");
                    }
                    ImageLoader2.getInstance().notifyFail(backUrl, throwable != null ? throwable.getMessage() : "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
            }

            @Override
            public void onRelease(String id) {
                super.onRelease(id);
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                try {
                    if (callBack != null) {
                        String backUrl = url;
                        if (TextUtils.isEmpty(url)) {
                            backUrl = "";
                        }
                        callBack.onSuccess(null, null, backUrl, imageInfo.getWidth(), imageInfo.getHeight());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
            }
        });
        applyToView(mImageView, url, fsBuilder, options.decodeOnly);
    }

    @Override
    public void pauseRequests(Context context, Object tag) {
        // Pauses Fresco's global image pipeline for all views, ignoring context and tag;
        // resumeRequests reverses it.
        Fresco.getImagePipeline().pause();
    }

    @Override
    public void clearCache(Context context, Object tag) {
        // Leaves Fresco's caches untouched and only asks ActivityMonitor to clear requests tracked
        // for this context; tag is unused.
        ActivityMonitor.getInstance().clearRequests(context);
    }

    @Override
    public void resumeRequests(Context context, Object tag) {
        // Resumes the global pipeline paused by pauseRequests; context and tag are unused.
        Fresco.getImagePipeline().resume();
    }

    @Override
    public void stopRequests(Context context, Object tag) {
        // Ends ActivityMonitor tracking for the context without pausing the Fresco pipeline; tag
        // is unused.
        ActivityMonitor.getInstance().stopMonitoring(context);
    }

    /**
     * Replaces the shared interceptor, null included; only builders created after this call pick
     * up the new value.
     */
    public void setInterceptor(FrescoPainterDraweeInterceptor interceptor) {
        this.interceptor = interceptor;
    }
}
