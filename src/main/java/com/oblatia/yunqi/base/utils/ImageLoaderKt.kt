/*
 * Extension functions that put images into a LoaderImageView. loadImage displays a URL with memory
 * caching and an optional placeholder. loadImageWithCallback preloads with decode-only, animated
 * options and reports through the callback. loadImageDefault shows a drawable resource directly.
 * resolveImageUrl lets a DebugConfig "image_url" entry replace any given URL.
 */
package com.oblatia.yunqi.base.utils

import com.oblatia.common.debug.DebugConfig
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView

/**
 * 加载图片并设置默认图
 */
fun LoaderImageView.loadImage(url: String?, defaultImg: Int? = null) {
    // Nothing is loaded when there is neither a non-empty URL nor a positive placeholder resource,
    // and a null defaultImg counts as 0.
    if (url.isNullOrEmpty().not() || (defaultImg ?: 0) > 0) {
        ImageLoadUtils.DisplayParams().url(url).memoryCache(true).apply {
            defaultImg?.let { placeholder(it) }
        }.also {
            ImageLoadUtils.displayImage(this, it)
        }
    }
}

/**
 * 加载图片，结果通过回调返回
 */
fun LoaderImageView.loadImageWithCallback(
    url: String?,
    defaultImg: Int? = null,
    callback: EmptyImageLoadCallback? = null
) {
    if (url.isNullOrEmpty().not() || (defaultImg ?: 0) > 0) {
        DisplayOptions().also {
            it.decodeOnly = true
            it.animated = true
        }.also {
            ImageLoadUtils.preload(url, it, callback)
        }
    }
}

fun LoaderImageView.loadImageDefault(defaultImg: Int?) {
    if (defaultImg == null) return
    ImageLoader2.getInstance().displayResource(
        AppContextHolder.getContext(), this, defaultImg, DisplayOptions().also {
            it.animated = true
            it.decodeOnly = true
        }, null
    )
}

internal fun resolveImageUrl(url: String?): String? {
    val debugConfig = DebugConfig.getInstance()
    return if (debugConfig.hasKey("image_url")) {
        debugConfig.getRawValue("image_url")
    } else {
        url
    }
}
