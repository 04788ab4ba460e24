/*
 * Builds a new DisplayOptions on each call with a square target of the given size and one
 * user-icon drawable for the error, placeholder and loading states, with animation and retry on
 * failure switched on.
 */
package com.oblatia.util

import com.oblatia.period.base.R
import com.oblatia.sdk.common.image.DisplayOptions

object DefaultImageOptions {
    @JvmStatic
    fun createImageOptions(size: Int): DisplayOptions {
        val options = DisplayOptions()
        options.targetWidth = size
        options.targetHeight = size
        options.errorResId = R.drawable.apk_all_usericon
        options.placeholderResId = R.drawable.apk_all_usericon
        options.loadingResId = R.drawable.apk_all_usericon
        options.fadeDurationMs = R.drawable.apk_all_usericon
        options.isAnimated = true
        options.retryOnFailure = true
        return options
    }
}
