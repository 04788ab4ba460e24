package com.velmefen.seeyou.ui.activity.community.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.oblatia.period.base.widget.inputbar.CollectButton
import com.oblatia.sdk.core.DeviceUtils

/**
 * The favorite (collect) button of a detail page's bottom bar: a CollectButton, the favorite count
 * (hidden at 0) and a spacer after.
 */
class DetailBottomCollectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), IDetailBottomItemView {
    val collectButton = CollectButton(context)
    private val countView = TextView(context)
    private val spaceView = View(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = DeviceUtils.dpToPxScaled(context, 24f)
        addView(collectButton, LayoutParams(size, size))
        countView.textSize = 12f
        countView.setTextColor(Color.rgb(0x66, 0x66, 0x66))
        addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(spaceView, LayoutParams(DeviceUtils.dpToPxScaled(context, 12f), 1))
    }

    fun setOnCollectButtonClickListener(listener: CollectButton.OnCollectButtonClickListener?) {
        collectButton.setOnCollectButtonClickListener(listener)
    }

    fun bindCount(count: Long) {
        countView.text = if (count > 0) count.toString() else ""
    }

    fun bindCollectButton(hasFavorite: Boolean, anim: Boolean) {
        collectButton.setCollected(hasFavorite, anim)
    }

    fun bindCollectUI(hasFavorite: Boolean, count: Long, anim: Boolean) {
        bindCollectButton(hasFavorite, anim)
        bindCount(count)
    }

    override fun resetSpaceViewWidth(width: Int) {
        spaceView.layoutParams = spaceView.layoutParams.apply { this.width = DeviceUtils.dpToPxScaled(context, width.toFloat()) }
    }

    override fun resetTvCountTopMargin(topMargin: Int) {
        (countView.layoutParams as? MarginLayoutParams)?.let {
            it.topMargin = DeviceUtils.dpToPxScaled(context, topMargin.toFloat())
            countView.layoutParams = it
        }
    }

    override fun getTvCountView(): View = countView
}
