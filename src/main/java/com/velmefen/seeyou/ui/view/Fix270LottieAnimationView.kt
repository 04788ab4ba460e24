/*
 * Lottie view that remembers the last URL passed to setAnimationFromUrl. Once the view has been
 * detached, the next attach reloads and plays that URL before the normal attach logic runs, then
 * clears the flag.
 */
package com.velmefen.seeyou.ui.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

class Fix270LottieAnimationView : LottieAnimationView {

    var cacheUrl = ""

    /**
     * 重新附加到窗口时是否需要按缓存的地址重新加载动画
     */
    private var reloadOnAttach = false

    override fun onAttachedToWindow() {
        if (reloadOnAttach && cacheUrl.isNotEmpty()) {
            setAnimationFromUrl(cacheUrl)
            playAnimation()
        }
        super.onAttachedToWindow()
        reloadOnAttach = false
    }

    override fun onDetachedFromWindow() {
        // Swaps in an asset delegate that returns null for every image asset.
        setImageAssetDelegate {
            null
        }
        super.onDetachedFromWindow()
        reloadOnAttach = true

    }

    override fun setAnimationFromUrl(url: String?) {
        cacheUrl = url ?: ""
        super.setAnimationFromUrl(url)
    }


    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
    }

}
