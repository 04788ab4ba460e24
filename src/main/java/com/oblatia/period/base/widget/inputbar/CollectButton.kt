package com.oblatia.period.base.widget.inputbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView

/**
 * A favorite (collect) toggle: a tap asks the listener for the other state and switches only when it
 * agrees. The icon is a plain amber dot when collected and a grey one when not.
 */
class CollectButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    interface OnCollectButtonClickListener {
        /** isCollect: the state the tap asks for; true lets the button switch to it. */
        fun onClick(isCollect: Boolean): Boolean
    }

    var isCollected = false
        private set
    private var listener: OnCollectButtonClickListener? = null

    init {
        setCollected(false, false)
        setOnClickListener {
            val target = !isCollected
            if (listener?.onClick(target) == true) setCollected(target, true)
        }
    }

    fun setOnCollectButtonClickListener(listener: OnCollectButtonClickListener?) {
        this.listener = listener
    }

    fun setCollected(collected: Boolean, anim: Boolean) {
        isCollected = collected
        setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (collected) Color.rgb(0xFF, 0xB4, 0x00) else Color.rgb(0x99, 0x99, 0x99))
        })
        if (anim) {
            animate().cancel()
            scaleX = 1.3f
            scaleY = 1.3f
            animate().scaleX(1f).scaleY(1f).setDuration(300).start()
        }
    }
}
