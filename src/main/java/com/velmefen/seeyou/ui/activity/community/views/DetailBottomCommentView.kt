package com.velmefen.seeyou.ui.activity.community.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.oblatia.sdk.core.DeviceUtils

/**
 * The comment button of a detail page's bottom bar: its icon (a plain blue dot), the comment count
 * (hidden at 0) and a spacer after. A tap on the icon goes to the OnIconClickListener.
 */
class DetailBottomCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), IDetailBottomItemView {
    val icon: ImageView = ImageView(context)
    private val countView = TextView(context)
    private val spaceView = View(context)
    private var listener: OnIconClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = DeviceUtils.dpToPxScaled(context, 24f)
        icon.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.rgb(0x4A, 0x90, 0xE2))
        })
        addView(icon, LayoutParams(size, size))
        countView.textSize = 12f
        countView.setTextColor(Color.rgb(0x66, 0x66, 0x66))
        addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(spaceView, LayoutParams(DeviceUtils.dpToPxScaled(context, 12f), 1))
        icon.setOnClickListener { listener?.onClick(it) }
    }

    fun setOnIconClickListener(listener: OnIconClickListener?) {
        this.listener = listener
    }

    fun bindCount(count: Long) {
        countView.text = if (count > 0) count.toString() else ""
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
