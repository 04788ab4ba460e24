package com.velmefen.seeyou.community.ui.views.attitude.utils

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.velmefen.seeyou.community.ui.views.attitude.PraiseAttitudeView
import com.oblatia.framework.ui.pagview.QuavolixPagView
import com.oblatia.sdk.core.DeviceUtils
import org.libpag.PAGView

/** Told when the user taps the praise animation's pop, which takes the praise back. */
interface OnClickCancalPraiseListener {
    fun onCancelPraise()
}

/**
 * Plays the praise animation of a PraiseAttitudeView in a pop window laid over it: the pop's top-left
 * is the icon's place on screen, raised by the pop offset (dp). The pop closes when its animation ends.
 */
open class PraiseAnimatorHelper(protected val context: Context, protected val praiseAttitudeView: PraiseAttitudeView) {
    private var pagView: QuavolixPagView? = null
    private var popupWindow: PopupWindow? = null
    private var cancelPraiseListener: OnClickCancalPraiseListener? = null
    private var popOffset = 0f
    private var pagPath: String? = null
    private var animationColor = 0

    fun setCancelPraiseListener(listener: OnClickCancalPraiseListener?) {
        cancelPraiseListener = listener
    }

    fun setPagView(view: QuavolixPagView?) {
        pagView = view
    }

    fun setPopOffset(popOffset: Float) {
        this.popOffset = popOffset
    }

    fun setPagPath(path: String) {
        pagPath = path
    }

    fun setAnimationColor(color: Int) {
        animationColor = color
    }

    /** The pop: the animation alone. Subclasses add to it and must hand their animation view to setPagView. */
    open fun createPopView(targetX: Int, targetY: Int): View {
        val view = QuavolixPagView(context)
        setPagView(view)
        return view
    }

    fun playPraiseAnimation() {
        stopAnimation()
        val path = pagPath ?: return
        val location = intArrayOf(0, 0)
        praiseAttitudeView.imageView.getLocationOnScreen(location)
        val targetX = location[0]
        val targetY = location[1] - DeviceUtils.dp2px(context, popOffset)
        val popView = createPopView(targetX, targetY)
        val pag = pagView ?: return
        popView.setOnClickListener {
            stopAnimation()
            cancelPraiseListener?.onCancelPraise()
        }
        if (animationColor != 0) {
            pag.setLayerType(View.LAYER_TYPE_HARDWARE, Paint().apply {
                colorFilter = PorterDuffColorFilter(animationColor, PorterDuff.Mode.SRC_ATOP)
            })
        }
        pag.setPath(path)
        pag.setRepeatCount(1)
        pag.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(view: PAGView) {}
            override fun onAnimationEnd(view: PAGView) = dismiss()
            override fun onAnimationCancel(view: PAGView) = dismiss()
            override fun onAnimationRepeat(view: PAGView) {}
            override fun onAnimationUpdate(view: PAGView) {}
        })
        val window = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow = window
        if (praiseAttitudeView.windowToken != null) {
            window.showAtLocation(praiseAttitudeView, Gravity.NO_GRAVITY, targetX, targetY)
        }
        pag.play()
    }

    fun isPlaying(): Boolean = pagView?.isPlaying == true

    fun stopAnimation() {
        pagView?.stop()
        dismiss()
    }

    /** Stops and forgets the current pop, so the next play builds a new one. */
    fun clear() {
        stopAnimation()
        pagView = null
    }

    fun release() {
        clear()
        cancelPraiseListener = null
    }

    private fun dismiss() {
        popupWindow?.takeIf { it.isShowing }?.dismiss()
        popupWindow = null
    }
}
