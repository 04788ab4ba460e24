/*
 * Draws an off-screen mask bitmap filled with maskColor, cuts one rounded-rect hole in it using a
 * CLEAR xfermode, then paints the bitmap over the view. The mask is rebuilt on each size change,
 * and on each maskColor change once the view has a size. A hole set by setHoleRect before layout
 * is only stored and applied at the next rebuild.
 */
package com.oblatia.common.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 实现一个挖孔的View，有两种使用方式。
 *
 * 一种挖出形状的孔洞，要使用方设置view的背景色，使内容透出。
 * 另一种挖出形状的孔洞，使用HoleView 提供 maskColor 设置满屏蒙层色，使内容透不出
 */
class HoleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var maskBitmap: Bitmap? = null

    private var maskCanvas: Canvas? = null
    private val maskPaint: Paint = Paint()
    private val holePaint: Paint = Paint()
    private var holeRect: RectF? = null
    private var holeRadius = 0f

    init {
        //创建一个Paint，画笔用来设置镂空的图形,画布用来绘制需要镂空的图形，和进行Xfermode裁剪
        holePaint.isAntiAlias = true
        holePaint.isDither = true
        //CLEAR模式清除绘制区域，形成镂空区
        holePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        holePaint.style = Paint.Style.FILL
    }

    /**
     * Allocates a new ARGB_8888 bitmap on each call, fills it with maskPaint, then clears the
     * stored hole so its pixels become transparent.
     */
    private fun createMask(maskWidth: Int, maskHeight: Int) {
        maskBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888)
        maskCanvas = Canvas(maskBitmap!!)
        maskCanvas!!.drawRect(
            Rect(0, 0, maskWidth, maskHeight), maskPaint
        )
        holeRect?.apply {
            maskCanvas!!.drawRoundRect(this, holeRadius, holeRadius, holePaint)
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        maskBitmap?.let {
            canvas.drawBitmap(it, 0F, 0F, maskPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //大小改变时生成遮罩
        if (w > 0 && h > 0) {
            createMask(w, h)
        }
    }

    /**
     * Setting this before the view is measured only updates the paint; onSizeChanged then builds
     * the mask.
     */
    var maskColor: Int = 0
        set(value) {
            field = value
            maskPaint.setColor(value)
            if (width > 0 && height > 0) {
                createMask(width, height)
                invalidate()
            }
        }

    /**
     * 设置洞的位置及形状
     */
    fun setHoleRect(rect: RectF, radius: Float) {
        // With a mask already present, the new hole is cleared on top of it, so earlier holes stay
        // open until the mask is rebuilt.
        holeRect = rect
        holeRadius = radius
        maskCanvas?.apply {
            drawRoundRect(rect, radius, radius, holePaint)
            invalidate()
        }
    }
}
