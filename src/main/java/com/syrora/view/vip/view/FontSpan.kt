package com.syrora.view.vip.view

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils

/** Sets the text it covers to sizeSp sp, as the float window's text around its highlighted part. */
class FontSpan(private val sizeSp: Int) : MetricAffectingSpan() {

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    override fun updateDrawState(paint: TextPaint) = apply(paint)

    private fun apply(paint: TextPaint) {
        paint.textSize = DeviceUtils.spToPx(AppContextHolder.getContext(), sizeSp.toFloat()).toFloat()
    }
}
