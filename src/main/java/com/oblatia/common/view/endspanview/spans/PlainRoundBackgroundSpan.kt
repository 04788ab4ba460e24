/*
 * Draws the spanned text over a rounded rectangle in its own colour, as wide as the text with no
 * padding. getSize and draw measure with the same paint, so the space kept in the line matches the
 * background drawn.
 */
package com.oblatia.common.view.endspanview.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 单纯 圆角背景色 Span
 */
class PlainRoundBackgroundSpan(private var bgColor:Int,  //背景颜色
              private var textColor:Int, //文字颜色
              private var bgRadius:Float) : ReplacementSpan() {//背景角度
    /**
     * The measured width is truncated to whole pixels, and the font metrics are left unchanged.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // The colour is saved here and put back at the end because the paint is shared with the
        // rest of the line's text.
        val oldColor = paint.color
        paint.color = bgColor
        val measureTextWidth = paint.measureText(text, start, end).toInt()
        // The rectangle covers the full line height from top to bottom and starts at x.
        val rect = RectF(x, top.toFloat(), x + measureTextWidth, bottom.toFloat())
        canvas.drawRoundRect(rect, bgRadius, bgRadius, paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        paint.color = oldColor
    }

}
