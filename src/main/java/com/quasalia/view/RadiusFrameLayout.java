/*
 * A FrameLayout that clips its children to a rounded rectangle whose four corner radii are set
 * separately. The radii come from layout attributes, either one shared radius or four per-corner
 * values, and setRadius can change them later and redraw. Clipping happens in dispatchDraw, which
 * intersects the canvas with a rounded path built from the measured size. Where path clipping is
 * turned off for the platform version, children draw without clipping.
 */
package com.quasalia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasalia.R;

public class RadiusFrameLayout extends FrameLayout {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private Path path;
    private RectF rect;
    private boolean clipEnabled = true;

    public RadiusFrameLayout(@NonNull Context context) {
        super(context);
        initAttributes(null);
    }

    public RadiusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public RadiusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attributes) {
        path = new Path();
        rect = new RectF();
        // Below API 18 clipping is turned off outright. On API 18 a trial clipPath on a throwaway
        // canvas decides, and any exception turns clipping off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            clipEnabled = false;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                Canvas canvas = new Canvas();
                canvas.clipPath(path, Region.Op.DIFFERENCE);
            } catch (Exception e) {
                e.printStackTrace();
                clipEnabled = false;
            }
        }
        // Without attributes, as when built in code, all radii stay 0 until setRadius is called.
        if (attributes != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributes, R.styleable.RadiusFrameLayout);
            // A value of -1 means the shared radius is absent, and the per-corner attributes are
            // then read with 0 as their default.
            float radius = typedArray.getDimension(2, -1f);
            if (radius == -1f) {
                topLeftRadius = typedArray.getDimension(3, 0f);
                topRightRadius = typedArray.getDimension(4, 0f);
                bottomLeftRadius = typedArray.getDimension(0, 0f);
                bottomRightRadius = typedArray.getDimension(1, 0f);
            } else {
                topLeftRadius = radius;
                topRightRadius = radius;
                bottomLeftRadius = radius;
                bottomRightRadius = radius;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (clipEnabled) {
            // The path and rect are reused across frames and rebuilt from the current measured
            // size on each draw.
            path.reset();
            rect.left = 0f;
            rect.top = 0f;
            rect.right = getMeasuredWidth();
            rect.bottom = getMeasuredHeight();
            // addRoundRect takes x/y radius pairs in the order top-left, top-right, bottom-right,
            // bottom-left, and each corner uses the same radius on both axes.
            float[] radii = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            path.addRoundRect(rect, radii, Path.Direction.CCW);
            // save and restore keep the clip limited to the children's drawing.
            canvas.save();
            canvas.clipPath(path, Region.Op.INTERSECT);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    // Only the bottom corners are changed here.
    public void setRadius(float leftRadius, float rightRadius) {
        bottomLeftRadius = leftRadius;
        bottomRightRadius = rightRadius;
        // invalidate leads to a new dispatchDraw, which rebuilds the clip path with the new radii.
        invalidate();
    }

    public void setRadius(float topLeftRadius, float topRightRadius, float bottomLeftRadius,
                          float bottomRightRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        invalidate();
    }
}
