/*
 * Loads images into LoaderImageView through ImageLoader2. Callers fill a chained DisplayParams,
 * and displayImage turns it into DisplayOptions. It then fixes a target size, taken from explicit
 * params, the measured view, or a layout listener that waits for the view to be measured. After
 * that it routes to showPlaceholder, loadBitmapInto or loadImage. Each route passes URLs through
 * resolveImageUrl. A rounded-corner value travels in DisplayOptions.maxWidth, and loadImage and
 * showPlaceholder read maxWidth above zero as a request for rounding.
 */
package com.oblatia.yunqi.base.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.oblatia.framework.base.FrameworkApplication
import com.oblatia.framework.skin.SkinManager
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.StringUtils

/**
 * 全局图片加载工具类
 * 底层复用 ImageLoader2，支持占位、圆角等常用加载能力。
 */
@SuppressLint("StaticFieldLeak")
object ImageLoadUtils {
    /**
     * This holds the application context, which is why the StaticFieldLeak warning is suppressed
     * for the object.
     */
    private val appContext = FrameworkApplication.getContext()

    /**
     * 图片加载入参对象
     */
    class DisplayParams {
        var displayOptions: DisplayOptions? = null
        var url: String? = null
        var memoryCache: Boolean? = null
        var callback: EmptyImageLoadCallback? = null
        var placeholderRes: Int? = null
        var errorRes: Int? = null
        var placeholderDrawable: Drawable? = null
        var size: Pair<Int, Int>? = null
        var radius: Int? = null

        fun url(url: String?): DisplayParams {
            this.url = resolveImageUrl(url)
            return this
        }

        fun memoryCache(memoryCache: Boolean): DisplayParams {
            this.memoryCache = memoryCache
            return this
        }

        fun callback(callback: EmptyImageLoadCallback?): DisplayParams {
            this.callback = callback
            return this
        }

        // The placeholder, placeholderDrawable and error setters clear one another, so only the
        // last one called takes effect.
        fun placeholder(res: Int): DisplayParams {
            this.placeholderDrawable = null
            placeholderRes = res
            errorRes = null
            return this
        }

        fun placeholderDrawable(drawable: Drawable?): DisplayParams {
            this.placeholderDrawable = drawable
            placeholderRes = null
            errorRes = null
            return this
        }

        fun error(res: Int): DisplayParams {
            errorRes = res
            placeholderDrawable = null
            placeholderRes = null
            return this
        }

        fun displayOptions(displayOptions: DisplayOptions?): DisplayParams {
            this.displayOptions = displayOptions
            return this
        }

        fun radius(radius: Int): DisplayParams {
            this.radius = radius
            return this
        }

        // Sizes are stored only when both sides are positive; size(0, 100) is ignored, and
        // displayImage falls back to the view's own size.
        fun size(width: Int, height: Int): DisplayParams {
            if (width > 0 && height > 0) {
                size = Pair(width, height)
            }
            return this
        }
    }

    fun displayImage(imageView: LoaderImageView, params: DisplayParams) {
        val view = imageView
        val options: DisplayOptions = params.displayOptions ?: DisplayOptions()
        // Either resource id, placeholder first, is copied into all three option ids, so the same
        // image shows while loading, as a placeholder and on error.
        val placeholder = params.placeholderRes ?: params.errorRes
        if (placeholder != null) {
            options.placeholderResId = placeholder
            options.loadingResId = placeholder
            options.errorResId = placeholder
        }
        options.isAnimated = true
        // The memoryCache flag is written to isDecodeOnly unchanged.
        params.memoryCache?.let { options.isDecodeOnly = it }
        // The radius goes into maxWidth, which later selects the rounded paths in loadImage and
        // showPlaceholder.
        params.radius?.let { options.maxWidth = it }

        // Resource ids of zero or less fall through to the later branches.
        val display: () -> Unit = {
            when {
                (params.placeholderRes ?: 0) > 0 -> showPlaceholder(view, params.url, options, params.callback)
                (params.errorRes ?: 0) > 0 -> loadBitmapInto(view, params.url, options, params.callback)
                // The drawable is shown at once and stays until loadImage replaces it.
                params.placeholderDrawable != null -> {
                    view.setImageDrawable(params.placeholderDrawable)
                    loadImage(view, params.url, options, params.callback)
                }
                else -> loadImage(view, params.url, options, params.callback)
            }
        }

        when {
            params.size != null -> {
                options.targetWidth = params.size!!.first
                options.targetHeight = params.size!!.second
                display()
            }
            view.width > 0 && view.height > 0 -> {
                options.targetWidth = view.width
                options.targetHeight = view.height
                display()
            }
            else -> {
                val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener fires on every layout pass, so it waits for a positive size
                        // and removes itself, making display run once. If the view is never
                        // measured, no load starts.
                        if (view.width > 0 && view.height > 0) {
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            options.targetWidth = view.width
                            options.targetHeight = view.height
                            display()
                        }
                    }
                }
                view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            }
        }
    }

    /**
     * 通用加载接口
     */
    fun loadImage(
        view: LoaderImageView?,
        url: String?,
        options: DisplayOptions?,
        callback: EmptyImageLoadCallback? = null
    ) {
        val resolvedUrl = resolveImageUrl(url)
        val imageView = view ?: return
        val imageOptions: DisplayOptions = options ?: DisplayOptions()
        // A positive maxWidth, set from DisplayParams.radius, sends the load through displayImage;
        // otherwise displayUrl is used.
        if (imageOptions.maxWidth > 0) {
            ImageLoader2.getInstance().displayImage(this.appContext, imageView, resolvedUrl, imageOptions, callback)
        } else {
            ImageLoader2.getInstance().displayUrl(this.appContext, imageView, resolvedUrl, imageOptions, callback)
        }
    }

    /**
     * 占位加载
     * 当 URL 为空且存在占位图资源时，直接设置占位图。
     */
    fun showPlaceholder(
        view: LoaderImageView?,
        url: String?,
        options: DisplayOptions?,
        callback: EmptyImageLoadCallback? = null
    ) {
        val resolvedUrl = resolveImageUrl(url)
        val imageView = view ?: return
        val imageOptions = options ?: DisplayOptions()
        if (StringUtils.isNull(resolvedUrl)) {
            // errorResId wins over placeholderResId when both are set; displayImage gives them the
            // same value anyway.
            val placeholderRes = if (imageOptions.errorResId > 0) {
                imageOptions.errorResId
            } else {
                imageOptions.placeholderResId
            }
            if (placeholderRes <= 0) return

            // In the rounded case, the resource is read as a skin color. It is drawn as a
            // one-color gradient whose corner radius is maxWidth taken as dp and converted to
            // pixels.
            val placeholderDrawable = if (imageOptions.maxWidth > 0) {
                val color = SkinManager.getInstance().getColor(placeholderRes)
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(color, color)
                ).apply {
                    cornerRadius = DeviceUtils.dpToPxScaled(appContext, imageOptions.maxWidth.toFloat()).toFloat()
                }
            } else {
                SkinManager.getInstance().getDrawable(placeholderRes)
            }
            imageView.setImageDrawable(placeholderDrawable)
            return
        }
        loadImage(imageView, resolvedUrl, imageOptions, callback)
    }

    /**
     * URL 为空时将占位图资源加载为 Bitmap 并设置到目标 View，否则按 URL 加载。
     */
    fun loadBitmapInto(
        view: LoaderImageView?,
        url: String?,
        options: DisplayOptions?,
        callback: EmptyImageLoadCallback? = null
    ) {
        val resolvedUrl = resolveImageUrl(url)
        val imageView = view ?: return
        val imageOptions = options ?: DisplayOptions()
        if (StringUtils.isNull(resolvedUrl)) {
            val resId = if (imageOptions.errorResId > 0) {
                imageOptions.errorResId
            } else {
                imageOptions.placeholderResId
            }
            if (resId > 0) {
                // This path uses its own callback, which only sets the bitmap, so the caller's
                // callback is not notified when the URL is empty.
                ImageLoader2.getInstance().loadResource(appContext, resId, imageOptions, object : EmptyImageLoadCallback() {
                    override fun onSuccess(iv: ImageView?, bitmap: Bitmap?, url: String?, vararg obj: Any) {
                        imageView.setImageBitmap(bitmap)
                    }
                })
            }
            return
        }
        loadImage(imageView, resolvedUrl, imageOptions, callback)
    }

    /**
     * 预加载图片资源
     */
    fun preload(
        url: String?,
        options: DisplayOptions?,
        callback: EmptyImageLoadCallback? = null
    ) {
        val resolvedUrl = resolveImageUrl(url)
        if (StringUtils.isNull(resolvedUrl)) {
            return
        }
        val imageOptions = options ?: DisplayOptions()
        // No view is involved here, so this only warms ImageLoader2 for a later display of the
        // same URL.
        ImageLoader2.getInstance().loadImage(appContext, resolvedUrl, imageOptions, callback)
    }
}
