/*
 * Draws a bitmap onto a canvas and can clip it to rounded corners with a stroked border. setBitmap
 * supplies the bitmap, radius, border width and color, and draw reads them each time it runs. With
 * a positive radius the bitmap is painted through a clamped shader as a rounded rectangle.
 * Otherwise it is drawn plainly at the origin.
 */
package com.talvotix.utils.html.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * 支持圆角和边框的位图Drawable
 */
public class UrlDrawable extends BitmapDrawable {
    private Bitmap bitmap;
    private int mRadius;// 圆角半径
    private int mBorderWidth;// 边框厚度
    private int mBorderColor;// 边框颜色
    private Paint mPaint;
    private BitmapShader mBitmapShader;
    private Paint mBorderPaint;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (bitmap != null) {
            // Uses the drawable's own paint, so the shader set below stays on that paint for later
            // draws.
            mPaint = getPaint();
            if (mRadius > 0) {
                drawImgWithRadius(canvas);
            } else {
                canvas.drawBitmap(bitmap, 0, 0, mPaint);
            }
        }
    }

    private void drawImgWithRadius(Canvas canvas) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        mBitmapShader = new BitmapShader(bitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(mBitmapShader);
        // The rounded rectangle follows the bitmap's own pixel size, not the drawable's bounds.
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, mRadius, mRadius, mPaint);
        if(mBorderWidth > 0){
            // Built on the first bordered draw and reused on every draw after that.
            if (mBorderPaint == null) {
                mBorderPaint = new Paint();
                mBorderPaint.setStyle(Paint.Style.STROKE);
                mBorderPaint.setAntiAlias(true);
                mBorderPaint.setColor(mBorderColor);
                mBorderPaint.setStrokeWidth(mBorderWidth);
            }
            // Inset by the border width, and the stroke is centred on the path. For example, a
            // width of 4 on a 100-wide bitmap puts the path at 4 to 96, so the stroke covers 2 to
            // 6 px in from each edge.
            RectF borderRect = new RectF(mBorderWidth, mBorderWidth, width-mBorderWidth, height-mBorderWidth);
            canvas.drawRoundRect(borderRect, mRadius, mRadius, mBorderPaint);
        }
    }
    public UrlDrawable(){
    }

    public void setBitmap(Bitmap bitmap, int radius, int borderWidth, int borderColor) {
        this.bitmap = bitmap;
        this.mRadius = radius;
        this.mBorderWidth = borderWidth;
        // A color of 0 falls back to light grey #E0E0E0, so fully transparent black cannot be
        // chosen as a border color.
        mBorderColor = borderColor == 0 ? Color.parseColor("#E0E0E0") : borderColor;
    }
}
