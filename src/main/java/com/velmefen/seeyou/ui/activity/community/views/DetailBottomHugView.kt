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
 * The hug button of a detail page's bottom bar: its icon (a plain dot, grey until hugged, then red),
 * the hug count beside it and a spacer after. A tap on the icon goes to the OnIconClickListener.
 */
class DetailBottomHugView @JvmOverloads constructor(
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
        addView(icon, LayoutParams(size, size))
        countView.textSize = 12f
        addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(spaceView, LayoutParams(DeviceUtils.dpToPxScaled(context, 12f), 1))
        icon.setOnClickListener { listener?.onClick(it) }
        bindHugUI(false, 0, false)
    }

    fun setOnIconClickListener(listener: OnIconClickListener?) {
        this.listener = listener
    }

    /** Shows the hugged state and the count (hidden at 0); isOnHug plays the hug as it happens. */
    fun bindHugUI(hugged: Boolean, hugNum: Long, isOnHug: Boolean) {
        icon.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (hugged) Color.rgb(0xFF, 0x4D, 0x6A) else Color.rgb(0x99, 0x99, 0x99))
        })
        countView.setTextColor(if (hugged) Color.rgb(0xFF, 0x4D, 0x6A) else Color.rgb(0x66, 0x66, 0x66))
        countView.text = if (hugNum > 0) hugNum.toString() else ""
        if (isOnHug) justDoHugAnim()
    }

    /** The icon swells and settles back. */
    fun justDoHugAnim() {
        icon.animate().cancel()
        icon.scaleX = 1.3f
        icon.scaleY = 1.3f
        icon.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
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
