/*
 * Draws the spanned text on a rounded background with 20 pixels of padding on each side: the
 * background is 40 pixels wider than the text, and the text starts 20 pixels in. getSize adds the
 * same 40 that draw uses; if the two differed, the background would overlap the text that follows.
 */
package com.oblatia.common.view.endspanview.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Span 圆角背景
 */
class RoundBackgroundSpan(
    private var bgColor: Int,  //背景颜色
    private var textColor: Int, //文字颜色
    private var bgRadius: Float  //背景角度
) : ReplacementSpan() {

    override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
    ) {
        val oldColor = paint.color
        paint.color = bgColor
        val measureTextWidth = paint.measureText(text, start, end).toInt()
        // For example, text measuring 100.7 px is truncated to 100, so the background runs from x
        // to x + 140 and the text from x + 20 to about x + 120.
        val rect = RectF(x, top.toFloat(), x + measureTextWidth + 40, bottom.toFloat())
        canvas.drawRoundRect(rect, bgRadius, bgRadius, paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x + 20, y.toFloat(), paint)
        paint.color = oldColor
    }

    /**
     * Returns the width the background covers in draw, so the line leaves room for both paddings.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val measureTextWidth = paint.measureText(text, start, end)
        return measureTextWidth.toInt() + 40
    }
}
