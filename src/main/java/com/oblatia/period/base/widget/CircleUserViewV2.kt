/*
 * Shows a user avatar inside a round frame whose size, corner radius and optional stroke come from
 * XML attributes. The constructor inflates the layout, reads the attributes into fields, then
 * looks up the child views and sizes and styles them. That order matters: readAttrs must run
 * before initViews, because both the size call and applyStyle read the stored dimensions.
 * loadAvatar loads a URL into the inner image view, using either caller options or defaults sized
 * to the same stored width and height. If the load fails, it falls back to the default user icon.
 */
package com.oblatia.period.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.period.base.R
import com.oblatia.period.base.util.ViewUtils
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import com.melnerix.callbacks.EmptyImageLoadCallback
import com.melnerix.utils.AppHelper
import com.brivirix.roundcorners.RoundFrameLayout

class CircleUserViewV2 : FrameLayout {

    private var roundFrameLayout: RoundFrameLayout? = null
    private var loaderImageView: LoaderImageView? = null
    /**
     * Width and height in pixels, from cuv_layoutWidth and cuv_layoutHeight, each defaulting to
     * 48dp; they size the round frame and are the decode target for the default avatar options.
     */
    private var layoutWidth = 0f
    private var layoutHeight = 0f
    private var strokeWidth = 0f
    private var strokeColor = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_common_circle_userview, this, true)
        readAttrs(attrs)
        initViews()
    }

    private fun initViews() {
        roundFrameLayout = findViewById(R.id.user_view_round_frame_layout)
        loaderImageView = findViewById(R.id.user_view_loader_image_view)
        // The float dimensions are truncated to whole pixels here, so a dimension of 47.6px
        // becomes 47.
        ViewUtils.setSize(roundFrameLayout, layoutWidth.toInt(), layoutHeight.toInt())
        applyStyle()
    }

    private fun readAttrs(attrs: AttributeSet? = null) {
        context.obtainStyledAttributes(attrs, R.styleable.CircleUserViewV2).apply {
            layoutWidth =
                getDimension(R.styleable.CircleUserViewV2_cuv_layoutWidth, AppHelper.dpToPx(48f))
            layoutHeight =
                getDimension(R.styleable.CircleUserViewV2_cuv_layoutHeight, AppHelper.dpToPx(48f))
            // The width defaults below zero and the colour to 0, and applyStyle only applies a
            // positive width and a non-zero colour, so an unset attribute leaves the layout's own
            // stroke unchanged.
            strokeWidth = getDimension(R.styleable.CircleUserViewV2_cuv_strokeWidth, -1.0f)
            strokeColor = getColor(R.styleable.CircleUserViewV2_cuv_strokeColor, 0)
            recycle()
        }
    }

    private fun applyStyle() {
        roundFrameLayout?.apply {
            // The radius is half of layoutWidth passed through DeviceUtils.dpToPx; layoutHeight
            // plays no part in it.
            radius =
                DeviceUtils.dpToPx(AppContextHolder.getContext(), layoutWidth) / 2f
        }
        if (strokeWidth > 0) {
            roundFrameLayout?.setStrokeWidth(strokeWidth)
        }
        if (strokeColor != 0) {
            roundFrameLayout?.setStrokeColor(strokeColor)
        }
    }

    /**
     * When no options are passed, a fresh DisplayOptions is built on each call with the default
     * icon as placeholder, loading and error image, FIT_XY scaling, memory cache off and the
     * stored width and height as target. Options that are passed are used as given.
     */
    fun loadAvatar(url: String, listener: DisplayOptions? = null) {
        val displayOptions = listener ?: DisplayOptions().apply {
            this.scaleType = ImageView.ScaleType.FIT_XY
            this.fallbackScaleType = ImageView.ScaleType.FIT_XY
            errorResId = R.drawable.apk_all_usericon
            placeholderResId = R.drawable.apk_all_usericon
            loadingResId = R.drawable.apk_all_usericon
            fadeDurationMs = R.drawable.apk_all_usericon
            enableMemoryCache = false
            targetWidth = layoutWidth.toInt()
            targetHeight = layoutHeight.toInt()
        }
        ImageLoader2.getInstance().displayUrl(AppContextHolder.getContext(),
            loaderImageView,
            url,
            displayOptions,
            object : EmptyImageLoadCallback() {
                // On failure the default icon is set directly on the image view and the view is
                // invalidated, whatever the options name as error image; if loaderImageView is
                // null nothing happens.
                override fun onFail(url: String?, vararg objects: Any) {
                    loaderImageView?.setActualImageResource(R.drawable.apk_all_usericon)
                    loaderImageView?.invalidate()
                }
            }
        )
    }
}
