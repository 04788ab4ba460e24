/*
 * Rounds any corner of a FrameLayout's drawn children by erasing wedge-shaped corner areas.
 * dispatchDraw opens an offscreen layer and lets the children draw into it. For each corner with a
 * positive radius, it fills the area between the square corner and a quarter circle using a
 * DST_OUT paint, which clears those pixels. It then restores the layer onto the canvas. Radii come
 * only from XML attributes: a shared radius applies to every corner unless a per-corner attribute
 * overrides it, and all radii stay 0 when the view is created without attributes.
 */
package com.jalbeno.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalbeno.R;

/**
 * View所有圆角
 */
public class RoundFrameLayout extends FrameLayout {
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    /**
     * With DST_OUT, a fully opaque fill removes the destination pixels under the shape; only the
     * alpha of the white color matters.
     */
    private Paint clearPaint;
    /**
     * A plain paint with no transfer mode, so the finished layer is composited back onto the
     * canvas normally.
     */
    private Paint layerPaint;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray list = context.obtainStyledAttributes(attrs,
                    R.styleable.BannerRoundFrameLayout);
            // Example: banner_radius 8dp with only banner_topLeftRadius set to 0 gives a square
            // top-left corner and 8dp on the other three corners.
            float radius = list.getDimension(R.styleable.BannerRoundFrameLayout_banner_radius, 0F);
            topLeftRadius = list.getDimension(R.styleable.BannerRoundFrameLayout_banner_topLeftRadius, radius);
            topRightRadius = list.getDimension(R.styleable.BannerRoundFrameLayout_banner_topRightRadius, radius);
            bottomLeftRadius = list.getDimension(R.styleable.BannerRoundFrameLayout_banner_bottomLeftRadius, radius);
            bottomRightRadius = list.getDimension(R.styleable.BannerRoundFrameLayout_banner_bottomRightRadius, radius);
            list.recycle();
        }

        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true); // 抗锯齿
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        //先绘制一个透明图层
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);

        // Children must be drawn into the layer before the corners are cleared. Otherwise DST_OUT
        // would have nothing to erase, and the children would paint over the corners.
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        //将绘制的图像显示出来
        canvas.restore();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            // Starting at x = -1 makes the wedge also cover the column just outside the left edge.
            path.moveTo(-1, topLeftRadius);
            path.lineTo(-1, 0);
            path.lineTo(topLeftRadius, 0);
            // The arc starts at -90 degrees (top) and sweeps -90 to 180 degrees (left), going from
            // (r, 0) to (0, r). With r = 10, the cleared wedge is the part of the 10x10 corner
            // square outside the circle.
            path.arcTo(new RectF(0, 0,
                    topLeftRadius * 2, topLeftRadius * 2),
                    -90, -90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            // Starting at 0 degrees at (width, r), the arc sweeps back to -90 degrees at (width -
            // r, 0), and close returns to the starting point.
            path.arcTo(new RectF(width - topRightRadius * 2, 0,
                    width, topRightRadius * 2),
                    0, -90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(-1, height - bottomLeftRadius);
            // The bottom edge is taken at height + 1, one pixel below the view.
            path.lineTo(-1, height + 1);
            path.lineTo(bottomLeftRadius, height + 1);
            // The arc runs from 90 degrees at (r, height) through 90 degrees of sweep to 180
            // degrees at (0, height - r).
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2,
                    bottomLeftRadius * 2, height),
                    90, 90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int width = getWidth();
            int height = getHeight();
            Path path = new Path();
            // The arc runs from 0 degrees at (width, height - r) to 90 degrees at (width - r,
            // height), which closes the wedge back at its start.
            path.moveTo(width - bottomRightRadius, height + 1);
            path.lineTo(width, height + 1);
            path.lineTo(width, height - bottomRightRadius);
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2,
                    width, height),
                    0, 90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }
}
