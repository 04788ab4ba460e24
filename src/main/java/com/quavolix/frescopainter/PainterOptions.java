/*
 * Holds everything a painter needs to show one image: the source (a URL or a resource id), scale
 * types for each image state, placeholder and failure resources, padding and corner radii, sizing,
 * decoding, fade and retry settings. Instances come only from the static factories, which fix the
 * source, because the constructor and the URL and resource setters are private. Most setters
 * return this so calls can be chained; setDecoder and setPreserveAspect return nothing and must be
 * separate statements. FrescoPainter.paint hands the object to a PainterWork, which reads it
 * through the getters.
 */
package com.quavolix.frescopainter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.FrescoPainterDraweeInterceptor;
import com.facebook.imagepipeline.decoder.ImageDecoder;

public class PainterOptions {
    /**
     * These are scheme prefixes; fromAsset and fromFile prepend the last two, while fromUri stores
     * its argument unchanged.
     */
    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";
    public static final String FILE_PREFIX = "file://";
    public static final String ASSET_PREFIX = "asset://";
    /**
     * Scale types for the placeholder, failure, retry, progress and final image; each stays null
     * until set.
     */
    private ScalingUtils.ScaleType placeholderScale, failureScale, retryScale, progressScale, actualScale;
    /**
     * Set only by fromResource, so it stays 0 for URL-based options.
     */
    private int resId;
    /**
     * Resource ids and a color, each 0 until set.
     */
    private int placeholder, failureRes, backgroundColor;
    private String cacheKey;
    /**
     * A padding of -1 on all four corners means no padding (see hasNoPadding); both fields stay
     * null until set.
     */
    private CornerRadii padding, cornerRadii;
    private int rotation, blurRadius, priority;
    /**
     * Defaults: fading is on for 300 ms, resizing is on, sample size is 1, max size is 2048, and
     * the other flags and numbers are off or zero.
     */
    private boolean fadeEnabled = true;
    private boolean resizeEnabled = true;
    private int retryCount;
    private int fadeDurationMs = 300;
    private boolean lowQuality = false;
    private boolean progressive;
    private boolean animated = false;
    private int sampleSize = 1;
    /**
     * Each of these is 0 until set.
     */
    private int width, height, decodeHeight;
    private float maxSize = 2048f;
    private float placeholderRatio;
    private boolean preserveAspect = false;
    private ImageDecoder decoder = null;
    /**
     * Null for resource-based options, which use resId instead.
     */
    private String url;
    private boolean circle = false;
    private float aspectRatio;
    private FrescoPainterDraweeInterceptor interceptor;

    private PainterOptions() {
    }

    /**
     * Returns a PainterOptions given an asset name.
     */
    public static PainterOptions fromAsset(String assetName) {
        return new PainterOptions().setUrl(ASSET_PREFIX + assetName);
    }

    /**
     * Returns a PainterOptions given a local file name.
     */
    public static PainterOptions fromFile(String fileName) {
        return new PainterOptions().setUrl(FILE_PREFIX + fileName);
    }

    /**
     * Returns a PainterOptions given a resource id.
     */
    public static PainterOptions fromResource(int id) {
        // url stays null here, so readers must check resId for this kind of options.
        return new PainterOptions().setResId(id);
    }

    /**
     * Returns a PainterOptions given an URL.
     */
    public static PainterOptions fromUri(String url) {
        // The url is stored unchanged, with no prefix added.
        return new PainterOptions().setUrl(url);
    }

    public ScalingUtils.ScaleType getActualScale() {
        return actualScale;
    }

    public String getUrl() {
        return url;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public boolean isFadeEnabled() {
        return fadeEnabled;
    }

    public boolean hasNoPadding() {
        // Returns false when padding was never set, and true only when every corner is -1, which
        // is how setNoPadding(true) leaves it.
        if (padding == null) return false;
        return padding.getTopLeft() == -1 && padding.getTopRight() == -1 && padding.getBottomRight() == -1 && padding.getBottomLeft() == -1;
    }

    public boolean isPreserveAspect() {
        return preserveAspect;
    }

    public boolean isProgressive() {
        return progressive;
    }

    public boolean isCircle() {
        return circle;
    }

    public boolean isAnimated() {
        return animated;
    }

    public PainterOptions setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        return this;
    }

    public PainterOptions setResizeEnabled(boolean resizeEnabled) {
        this.resizeEnabled = resizeEnabled;
        return this;
    }

    public PainterOptions setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public PainterOptions setPlaceholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    public PainterOptions setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public PainterOptions setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * 自定义decoder，处理图片解码
     */
    public void setDecoder(ImageDecoder decoder) {
        // Returns void, so this call ends a setter chain.
        this.decoder = decoder;
    }

    public void setPreserveAspect(boolean preserveAspect) {
        this.preserveAspect = preserveAspect;
    }

    /**
     * 图片的宽
     */
    public PainterOptions setWidth(int width) {
        this.width = width;
        return this;
    }

    public PainterOptions setPlaceholderScale(ScalingUtils.ScaleType scale) {
        placeholderScale = scale;
        return this;
    }

    public PainterOptions setFadeDurationMs(int ms) {
        fadeDurationMs = ms;
        return this;
    }

    public PainterOptions setHeight(int height) {
        this.height = height;
        return this;
    }

    public PainterOptions setFailureScale(ScalingUtils.ScaleType scale) {
        failureScale = scale;
        return this;
    }

    /**
     * 无 padding，四个值都设为 -1
     */
    public PainterOptions setNoPadding(boolean isNoPadding) {
        // Passing false leaves padding unchanged rather than clearing the -1 marker.
        if (isNoPadding) {
            if (padding == null) {
                padding = new CornerRadii(-1, -1, -1, -1);
            } else {
                // Existing padding is changed in place, so a CornerRadii obtained earlier from
                // getPadding sees the change.
                this.padding.setTopRight(-1);
                this.padding.setBottomLeft(-1);
                this.padding.setTopLeft(-1);
                this.padding.setBottomRight(-1);
            }
        }
        return this;
    }

    public PainterOptions setInterceptor(FrescoPainterDraweeInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public boolean isResizeEnabled() {
        return resizeEnabled;
    }

    public PainterOptions setRotation(int degree) {
        rotation = degree;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public PainterOptions setCircle(boolean circle) {
        this.circle = circle;
        return this;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public PainterOptions setSampleSize(int level) {
        sampleSize = level;
        return this;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public PainterOptions setCacheKey(String key) {
        cacheKey = key;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public PainterOptions setMaxSize(float size) {
        maxSize = size;
        return this;
    }

    public ImageDecoder getDecoder() {
        return decoder;
    }

    public PainterOptions setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public PainterOptions setDecodeHeight(int decodeHeight) {
        this.decodeHeight = decodeHeight;
        return this;
    }

    public ScalingUtils.ScaleType getPlaceholderScale() {
        return placeholderScale;
    }

    public PainterOptions setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public int getFadeDurationMs() {
        return fadeDurationMs;
    }

    public PainterOptions setProgressScale(ScalingUtils.ScaleType scale) {
        progressScale = scale;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public PainterOptions setLowQuality(boolean lowQuality) {
        this.lowQuality = lowQuality;
        return this;
    }

    public ScalingUtils.ScaleType getFailureScale() {
        return failureScale;
    }

    /**
     * all paddings
     */
    public PainterOptions setPaddingAll(int padding) {
        // Uses the same create-or-update rule as setNoPadding; for example, setPaddingAll(8) sets
        // all four corners to 8, which also undoes setNoPadding.
        if (this.padding == null) {
            this.padding = new CornerRadii(padding, padding, padding, padding);
        } else {
            this.padding.setTopLeft(padding);
            this.padding.setTopRight(padding);
            this.padding.setBottomRight(padding);
            this.padding.setBottomLeft(padding);
        }
        return this;
    }

    public FrescoPainterDraweeInterceptor getInterceptor() {
        return interceptor;
    }

    /**
     * set padding
     */
    public PainterOptions setPadding(CornerRadii paddingValues) {
        // Stores a clone, so later changes to the caller's object and the in-place updates from
        // setPaddingAll or setNoPadding don't affect each other; a null argument throws
        // NullPointerException.
        this.padding = paddingValues.clone();
        return this;
    }

    /** Rounds the image's corners by these radii. */
    public PainterOptions setCornerRadii(CornerRadii radii) {
        // Keeps the caller's object itself, not a copy, so later changes to it show through here.
        this.cornerRadii = radii;
        return this;
    }

    public CornerRadii getCornerRadii() {
        return cornerRadii;
    }

    public int getRotation() {
        return rotation;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public PainterOptions setProgressive(boolean progressive) {
        this.progressive = progressive;
        return this;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public PainterOptions setFailureRes(int id) {
        failureRes = id;
        return this;
    }

    public float getMaxSize() {
        return maxSize;
    }

    public ScalingUtils.ScaleType getRetryScale() {
        return retryScale;
    }

    public float getPlaceholderRatio() {
        return placeholderRatio;
    }

    public int getDecodeHeight() {
        return decodeHeight;
    }

    public PainterOptions setPlaceholderRatio(float ratio) {
        placeholderRatio = ratio;
        return this;
    }

    public CornerRadii getPadding() {
        return padding;
    }

    public PainterOptions setActualScale(ScalingUtils.ScaleType actualScale) {
        this.actualScale = actualScale;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getResId() {
        return resId;
    }

    public int getFailureRes() {
        return failureRes;
    }

    public ScalingUtils.ScaleType getProgressScale() {
        return progressScale;
    }

    public PainterOptions setBlurRadius(int radius) {
        blurRadius = radius;
        return this;
    }

    public boolean isLowQuality() {
        return lowQuality;
    }

    public PainterOptions setRetryScale(ScalingUtils.ScaleType scale) {
        retryScale = scale;
        return this;
    }

    /**
     * Private, so the source can only be set by a factory.
     */
    private PainterOptions setUrl(String url) {
        this.url = url;
        return this;
    }

    private PainterOptions setResId(int resId) {
        this.resId = resId;
        return this;
    }

}
