/*
 * A FrameLayout that clips whatever its children draw to a rectangle with rounded corners, each
 * corner having its own radius. The four radii come from XML attributes when the view is inflated,
 * or from the two setRadius overloads at runtime, which then call invalidate. dispatchDraw
 * rebuilds the rounded path from the measured size on every draw. On platform versions where path
 * clipping is unavailable or fails a probe call, clipping is switched off and the children draw
 * unclipped.
 */
package com.quasalia.task.widget;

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

import com.quasalia.task.R;

/**
 * @Description 可切圆角的容器
 */
public class RadiusFrameLayout extends FrameLayout {
    private Path clipPath;          // 剪切用的路径
    private RectF contentRect;      // 容器的区域
    /**
     * Decided once in initAttributes; when false, dispatchDraw skips all path work and draws
     * children normally.
     */
    private boolean clipEnabled = true;
    private float radiusTopLeft;    // 圆角半径
    private float radiusTopRight;   // 圆角半径
    private float radiusBottomLeft; // 圆角半径
    private float radiusBottomRight; // 圆角半径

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

    private void initAttributes(AttributeSet attrs) {
        clipPath = new Path();
        contentRect = new RectF();

        // Below API 18 clipping is never attempted; on API 18 only, a throwaway Canvas is asked to
        // clip with DIFFERENCE, and any exception disables clipping.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            clipEnabled = false;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                Canvas canvasTest = new Canvas();
                canvasTest.clipPath(clipPath, Region.Op.DIFFERENCE);
            } catch (Exception ex) {
                ex.printStackTrace();
                clipEnabled = false;
            }
        }

        // Without attributes (the code-only constructor) all four radii stay at 0, so the clip is
        // a plain rectangle until setRadius is called.
        if(attrs != null){
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RadiusFrameLayout);
            // -1 is the "not set" marker: if radiusCorner is missing, each corner reads its own
            // attribute, defaulting to 0; otherwise radiusCorner applies to all four corners.
            float radius = a.getDimension(R.styleable.RadiusFrameLayout_radiusCorner, -1);
            if(radius == -1){
                radiusTopLeft = a.getDimension(R.styleable.RadiusFrameLayout_radiusTL, 0);
                radiusTopRight = a.getDimension(R.styleable.RadiusFrameLayout_radiusTR, 0);
                radiusBottomLeft = a.getDimension(R.styleable.RadiusFrameLayout_radiusBL, 0);
                radiusBottomRight = a.getDimension(R.styleable.RadiusFrameLayout_radiusBR, 0);
            }else{
                radiusTopLeft = radiusTopRight = radiusBottomLeft = radiusBottomRight = radius;
            }
        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(clipEnabled){
            // The path is rebuilt on every draw, so size changes and setRadius updates take effect
            // without extra bookkeeping.
            clipPath.reset();
            contentRect.left = 0;
            contentRect.top = 0;
            contentRect.right = getMeasuredWidth();
            contentRect.bottom = getMeasuredHeight();
            // The array holds x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left; for example, a 200x100 view with all radii 16 gets
            // {16,16,16,16,16,16,16,16} over the rect 0,0,200,100.
            clipPath.addRoundRect(contentRect, new float[]{radiusTopLeft,radiusTopLeft,radiusTopRight,radiusTopRight,radiusBottomRight,radiusBottomRight,radiusBottomLeft,radiusBottomLeft}, Path.Direction.CCW);
            // save/restore keeps the clip limited to the children's drawing, so later drawing on
            // the same canvas is not clipped.
            canvas.save();
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
            super.dispatchDraw(canvas);
            canvas.restore();
        }else{
            super.dispatchDraw(canvas);
        }
    }

    /**
     * 设置下方的圆角
     * @param radiusBottomLeft 左下的半径
     * @param radiusBottomRight 右下的半径
     */
    public void setRadius(float radiusBottomLeft, float radiusBottomRight){
        // Only the bottom corners change; the top radii keep their current values.
        this.radiusBottomLeft = radiusBottomLeft;
        this.radiusBottomRight = radiusBottomRight;

        invalidate();
    }

    /**
     * 设置圆角
     * @param radiusTopLeft 左上的半径
     * @param radiusTopRight 右上的半径
     * @param radiusBottomLeft 左下的半径
     * @param radiusBottomRight 右下的半径
     */
    public void setRadius(float radiusTopLeft, float radiusTopRight, float radiusBottomLeft, float radiusBottomRight){
        this.radiusTopLeft = radiusTopLeft;
        this.radiusTopRight = radiusTopRight;
        this.radiusBottomLeft = radiusBottomLeft;
        this.radiusBottomRight = radiusBottomRight;

        invalidate();
    }
}
