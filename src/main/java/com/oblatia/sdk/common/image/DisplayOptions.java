/*
 * Holds the settings for one image request as a mutable bag of public fields, plus four private
 * flags reached through getters and setters. Nothing here validates or links the fields. A caller
 * fills in what it needs and leaves the rest at the defaults below: ints at 0, memory cache on,
 * disk cache off, animated and decodeOnly off, and a 2048 bitmap size limit.
 */
package com.oblatia.sdk.common.image;

import android.widget.ImageView;

import com.facebook.imagepipeline.decoder.ImageDecoder;

public class DisplayOptions {
    /**
     * Equal to the value every int field below starts with when not assigned.
     */
    public static final int DEFAULT_VALUE = 0;
    public int placeholderResId; // 占位图资源ID
    public int errorResId; // 错误图资源ID
    public int loadingResId; // 加载中资源ID
    public boolean showPlaceholder; // 是否显示占位图
    public boolean retryOnFailure; // 失败时是否重试
    public int targetWidth; // 目标宽度
    /**
     * In HeicImageLoader these are not read; its decode uses targetWidth and targetHeight instead.
     */
    public int width, height; // 视图宽高（useCustomSize 时按此尺寸请求）
    public boolean useCustomSize, playGif; // 使用自定义尺寸；自动播放 gif
    public int targetHeight; // 目标高度
    public int maxWidth; // 最大宽度限制
    public int maxHeight; // 最大高度限制
    public ImageView.ScaleType scaleType; // 缩放类型
    public int sampleSizeHint; // 采样率提示
    public boolean fromCache; // 是否来自缓存
    public ImageView.ScaleType fallbackScaleType; // 降级缩放类型
    public int rotationDegrees; // 旋转角度
    public boolean hasBorder; // 是否需要边框
    public int priority = 0; // 请求优先级
    public int displayMode; // the display mode a caller asks for (BlockAlipayView: 2)
    public boolean animated = false; // 是否支持动态格式
    public Object tag; // 请求标签
    public int fadeDurationMs; // 渐显动画时长（毫秒）
    /**
     * Null until set; nothing here checks its length.
     */
    public int[] overrideSize; // 自定义尺寸
    public boolean decodeOnly = false; // 仅解码
    /**
     * Kept as a float, unlike the int width and height limits.
     */
    public float maxBitmapSize = 2048.0F;
    public boolean enableMemoryCache = true; // 是否启用内存缓存
    /**
     * Memory caching is on by default while disk caching must be turned on explicitly.
     */
    public boolean enableDiskCache = false; // 是否启用磁盘缓存
    public int resizeWidth, resizeHeight; // 后处理尺寸
    public boolean progressiveRendering; // 渐进式渲染

    /**
     * This is the Fresco pipeline decoder type, not the platform android.graphics.ImageDecoder
     * that HeicImageLoader uses.
     */
    private ImageDecoder decoder;// 自定义解码器
    /**
     * Separate from the public progressiveRendering field; setting one does not change the other.
     */
    private boolean progressive; // 渐进式加载
    private boolean resizeEnabled; // 是否启用后处理尺寸
    private boolean circleCrop; // 是否圆形裁剪

    public ImageDecoder getDecoder() {
        return decoder;
    }

    public boolean isProgressive() {
        return progressive;
    }

    public boolean isResizeEnabled() {
        return resizeEnabled;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public void setDecoder(ImageDecoder decoder) {
        this.decoder = decoder;
    }

    public void setProgressive(boolean progressive) {
        this.progressive = progressive;
    }

    public void setResizeEnabled(boolean resizeEnabled) {
        this.resizeEnabled = resizeEnabled;
    }

    public void setCircleCrop(boolean circleCrop) {
        this.circleCrop = circleCrop;
    }

    /**
     * animated and decodeOnly are public fields, so these accessors and direct field access read
     * and write the same value.
     */
    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public boolean isDecodeOnly() {
        return decodeOnly;
    }

    public void setDecodeOnly(boolean decodeOnly) {
        this.decodeOnly = decodeOnly;
    }
}
