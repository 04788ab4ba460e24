package com.quavolix.crsdk.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.oblatia.framework.context.AppContextHolder;

/**
 * A foreground that paints the four corners outside a rounded rectangle in the background colour,
 * so the content under it looks rounded.
 */
public class CoverConnerDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mRadius;

    public CoverConnerDrawable(CoverConner conner) {
        android.content.res.Resources res = AppContextHolder.getContext().getResources();
        mPaint.setColor(res.getColor(conner.colorRes));
        mRadius = conner.radiusDp * res.getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF r = new RectF(getBounds());
        mPath.reset();
        mPath.addRect(r, Path.Direction.CW);
        mPath.addRoundRect(r, mRadius, mRadius, Path.Direction.CCW);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
