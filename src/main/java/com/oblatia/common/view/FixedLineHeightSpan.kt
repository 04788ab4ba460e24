/*
 * Forces each line it covers to a fixed pixel height by rescaling the font's ascent and descent.
 */
package com.oblatia.common.view

import android.graphics.Paint
import android.text.style.LineHeightSpan

/**
 * @param height 固定行高
 */
class FixedLineHeightSpan(val height: Int) : LineHeightSpan {
    override fun chooseHeight(text: CharSequence?, start: Int, end: Int, spanstartv: Int, lineHeight: Int,
                              fm: Paint.FontMetricsInt) {
        val originHeight = fm.descent - fm.ascent
        // Skips degenerate metrics, which avoids dividing by zero.
        if (originHeight <= 0) {
            return
        }
        // e.g. ascent -20, descent 5, height 30: ratio 1.2, so descent becomes 6 and ascent -24.
        val ratio = height * 1.0f / originHeight
        // 换算ascent, descent
        //descent和ascent分别对应fm.descent和fm.ascent
        fm.descent = Math.round(fm.descent * ratio)
        fm.ascent = fm.descent - height

        /*只修改fontMetricsInt的ascent和descent，
        不修改top、bottom、leading*/
    }
}
