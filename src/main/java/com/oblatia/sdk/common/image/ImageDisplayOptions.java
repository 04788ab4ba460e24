package com.oblatia.sdk.common.image;

/**
 * The options that the app's views fill for ImageLoader2: sizes, resource ids of the default,
 * failure, retry and background images, and switches for gif, animation, caching and shape.
 */
public class ImageDisplayOptions extends DisplayOptions {
    public int defaultHolder, failHolder, bgHolder, retryHolder, placeholderRes;
    public int placeholderColor, placeholder, failureHolder, backgroundHolder, failureResId, radius;
    public int loadingRes, loadingResId, backgroundColor, defaultBgColor, errorRes, emptyRes, defaultResId;
    public int failResId, loadingDrawable, failedDrawable, errorColor, retryColor, failBgColor;
    public int placeholderColorRes, defaultImageRes, failureImageRes, emptyResId, backgroundResId, failRes;
    public int defaultRes, failurePlaceholderRes, emptyPlaceholderRes, failedResId, failedHolder;
    public boolean isAnim, applyScaleType, animate, isGif, fadeIn, showAnimation, isCircle, useCache;
    public boolean cropToFit, autoSize, ignoreCache, photoUrl, gifEnabled, withAnimation;
    public boolean useAnimation, useMemoryCache, isPhotoUrl, forceScale, skipLocal, enableCrop, rounded;
    public boolean showDefaultBg, autoFit, forceSize, resizeEnabled, compressEnabled, isAvatar, fitSize;
    public boolean enableScale, cacheInMemory, iconMode, circular;
}
