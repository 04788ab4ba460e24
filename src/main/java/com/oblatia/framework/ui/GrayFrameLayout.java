/*
 * Draws this layout and its children in grayscale while GrayColorManager reports global gray mode,
 * and normally otherwise. Both draw and dispatchDraw check that flag on every pass and build the
 * desaturating paint lazily the first time it is needed. They then draw the content into an
 * offscreen layer that is composited back through the paint.
 */
package com.oblatia.framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.oblatia.framework.ui.utils.GrayColorManager;

public class GrayFrameLayout extends FrameLayout {
    /**
     * Stays null until gray mode is first seen, then is kept and reused even if gray mode is later
     * switched off and on again.
     */
    private Paint paint = null;

    public GrayFrameLayout(Context context) {
        super(context);
    }

    private void initPaint() {
        if (GrayColorManager.getInstance().isGrayGlobal()) {
            if (paint == null) {
                paint = new Paint();
            }
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 maps each color to its luminance, so the composited layer comes out
            // gray.
            colorMatrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (GrayColorManager.getInstance().isGrayGlobal()) {
            if (paint == null) {
                initPaint();
            }
            // A null bounds makes the layer cover the whole canvas. The matching restore blends
            // the layer back through the paint's color filter, so the two calls must stay paired
            // around super.
            canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (GrayColorManager.getInstance().isGrayGlobal()) {
            if (paint == null) {
                initPaint();
            }
            // Same layering as dispatchDraw, here around the full draw that includes this view's
            // own background.
            canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public GrayFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrayFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GrayFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
