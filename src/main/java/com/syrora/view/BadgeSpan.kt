/*
 * Replaces a run of text with a badge: an optional drawable icon followed by a filled pill with
 * rounded right corners that holds a short bold label. getSize reserves room for the icon, the
 * label, padding on both sides and a trailing gap, using the same text size that draw applies.
 * draw centers the icon and pill on the middle of one visible line, found by dividing the canvas
 * height by the host TextView's line count, which it reads through a weak reference and caches.
 */
package com.syrora.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.style.ReplacementSpan
import android.widget.TextView
import java.lang.ref.WeakReference
import kotlin.math.min

class BadgeSpan(
    private val context: Context,
    private val textViewRef: WeakReference<TextView>?,
    private val resourceId: Int,
    private val text: String
) : ReplacementSpan() {
    /**
     * Last resolved line count, starting at 1; reused when the reference is null or the TextView
     * has been collected.
     */
    private var lines = 1

    private val horizontalPadding = DensityUtils.dpToPx(3.5f, context)
    /**
     * Reserved by getSize but never painted, so it shows as empty space after the pill.
     */
    private val trailingGap = DensityUtils.dpToPx(4f, context)
    /**
     * Bounds set here are replaced in draw before each paint.
     */
    private val icon: Drawable? = ContextCompat.getDrawable(context, resourceId)?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
    private val backgroundColor = Color.parseColor("#F7E5D0")
    private val textColor = Color.parseColor("#482A00")
    private val cornerRadius = DensityUtils.dpToPx(10f, context)
    private val textSize = DensityUtils.spToPx(10, context)
    private val rect = RectF()

    // Visible line count of the host TextView, capped by maxLines; falls back to the last known value
    private fun resolveLineCount(): Int {
        val lineCount = textViewRef?.get()?.lineCount ?: lines
        lines = min(lineCount, textViewRef?.get()?.maxLines ?: lines)
        return lines
    }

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
        try {
            paint.let {
                val originalDescent = it.fontMetrics.descent
                it.textSize = textSize
                it.isAntiAlias = true

                val horizontalOffset = x.toInt()
                val rectHeight = bottom - top
                val iconHeight = icon?.intrinsicHeight ?: rectHeight
                // Middle of one line, not of the whole view: a 120px canvas over 2 lines gives 120
                // / 2 / 2 = 30, so a 36px icon spans 12..48, and the pill uses the same top and
                // bottom.
                val baseline = (canvas.height / resolveLineCount()) / 2
                val verticalCenter = baseline - (iconHeight / 2)
                icon?.setBounds(horizontalOffset, verticalCenter, horizontalOffset + (icon?.intrinsicWidth
                    ?: 0), verticalCenter + iconHeight)
                icon?.draw(canvas)
                val textWidth = paint.measureText(this@BadgeSpan.text)
                val rectLeft = x + (icon?.intrinsicWidth ?: 0)
                val rectTop = (baseline - iconHeight / 2f)
                val rectRight = x + (icon?.intrinsicWidth ?: 0) + textWidth + horizontalPadding * 2
                val rectBottom = baseline + iconHeight / 2f
                rect.set(rectLeft, rectTop, rectRight, rectBottom)
                // Square on the left, where it meets the icon; the two quarter arcs round the
                // top-right and bottom-right corners, and arcTo with forceMoveTo false joins them
                // with a straight right edge.
                val rightPath = Path().apply {
                    moveTo(rect.left, rect.top)
                    lineTo(rect.right - cornerRadius, rect.top)
                    arcTo(
                        rect.right - cornerRadius,
                        rect.top,
                        rect.right,
                        rect.top + cornerRadius,
                        -90f,
                        90f,
                        false
                    )
                    arcTo(
                        rect.right - cornerRadius,
                        rect.bottom - cornerRadius,
                        rect.right,
                        rect.bottom,
                        0f,
                        90f,
                        false
                    )
                    lineTo(rect.left, rect.bottom)
                    close()
                }
                it.color = backgroundColor
                canvas.drawPath(rightPath, it)
                it.color = textColor
                it.isFakeBoldText = true
                // Subtracting the mean of ascent and descent centers the glyphs on baseline:
                // ascent -10 and descent 3 put the text baseline 3.5px below it.
                canvas.drawText(this@BadgeSpan.text, x + (icon?.intrinsicWidth ?: 0) + horizontalPadding, baseline - (it.ascent() + it.descent()) / 2, it)
            }
        } catch (e: Exception) {
        }
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        paint.apply {
            // Matches the size draw uses, so the measured label width agrees with the painted one;
            // fm is left untouched, so the line height is unchanged.
            textSize = this@BadgeSpan.textSize
            isAntiAlias = true
        }
        val textWidth = paint.measureText(this@BadgeSpan.text)
        val iconWidth = (icon?.intrinsicWidth ?: 0).toFloat()
        return (textWidth + iconWidth + (horizontalPadding * 2) + trailingGap).toInt()
    }
}
