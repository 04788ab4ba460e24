/*
 * A RelativeLayout that draws a shadow by painting a rectangle whose paint carries a shadow layer,
 * inset from the chosen sides. XML attributes or the setters fill the shadow fields. onLayout
 * turns the radius, offsets and side mask into that rectangle plus matching padding, so children
 * sit inside it, and onDraw rebuilds the paint from the fields and draws the rectangle before the
 * children.
 */
package com.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.common.R;

/**
 * 带阴影的布局
 */
public class ShadowLayout extends RelativeLayout {

    /**
     * Each side uses its own hex digit (1, 0x10, 0x100, 0x1000), so OR-ing combines sides and
     * SIDE_ALL 0x1111 sets all four.
     */
    public static final int SIDE_NONE = 0;  //无边
    public static final int SIDE_LEFT = 1;  //左边
    public static final int SIDE_TOP = 1 << 4; //顶部
    public static final int SIDE_RIGHT = 1 << 8; //右边
    public static final int SIDE_BOTTOM = 1 << 12; //底部
    public static final int SIDE_ALL = 0x1111; //全部

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    private int shadowColor = 0; //阴影颜色
    private float shadowAlpha = 1; //阴影透明度
    private float shadowRadius = 0; //阴影半径
    private float shadowDx = 0; //阴影x位移
    private float shadowDy = 0; //阴影y位移
    private int shadowSide = 0; //阴影边(SIDE_NONE:无边 SIDE_ALL：全部 SIDE_LEFT：左边 SIDE_TOP：顶部 SIDE_RIGHT：右边 SIDE_BOTTOM：底部 可以通过“或”实现多边)

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A positive radius adds an extra 5 dp on each shadowed side. At density 2, a radius set
        // as 4 dp is 8.5 px and fix is 10.5 px, so each such edge moves in 19 px.
        float fix = 0;
        if (shadowRadius > 0) {
            fix = dpToPx(5);
        }
        float left = 0;
        float top = 0;
        float right = getWidth();
        float bottom = getHeight();
        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;

        if ((shadowSide & SIDE_LEFT) == SIDE_LEFT) {
            left += shadowRadius + fix;
            // The compound assignment narrows the float sum to int, dropping any fraction from the
            // padding.
            paddingLeft += shadowRadius + fix;
        }
        if ((shadowSide & SIDE_TOP) == SIDE_TOP) {
            top += shadowRadius + fix;
            paddingTop += shadowRadius + fix;
        }
        if ((shadowSide & SIDE_RIGHT) == SIDE_RIGHT) {
            right -= shadowRadius + fix;
            paddingRight += shadowRadius + fix;
        }
        if ((shadowSide & SIDE_BOTTOM) == SIDE_BOTTOM) {
            bottom -= shadowRadius + fix;
            paddingBottom += shadowRadius + fix;
        }

        // Offsets move only the right and bottom edges. A negative dy pushes the bottom past the
        // view height and lowers the bottom padding.
        if (shadowDy != 0) {
            bottom -= shadowDy;
            paddingBottom += (int) shadowDy;
        }
        if (shadowDx != 0) {
            right -= shadowDx;
            paddingRight += (int) shadowDx;
        }
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
        // The padding equals the inset, so children are laid out inside the shadowed rectangle.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is rebuilt from the fields on every draw, so the setters never touch the paint
        // directly.
        updatePaint();
        canvas.drawRect(rect, paint);
    }

    /**
     * 设置阴影颜色和透明度
     *
     * @param color 阴影颜色
     * @param alpha 阴影透明度(0~1 比例)(只针对颜色起作用,不能使布局透明)
     */
    public void setShadowColorAndAlpha(int color, float alpha) {
        this.shadowColor = color;
        this.shadowAlpha = alpha;
        requestLayout();
        // postInvalidate schedules the redraw and may be called from any thread.
        postInvalidate();
    }

    /**
     * 设置阴影半径
     *
     * @param radius 阴影半径
     */
    public void setShadowRadius(float radius) {
        // The setters take dp and convert it, while XML dimensions arrive already in pixels
        // through getDimension.
        this.shadowRadius = dpToPx(radius);
        invalidate();
    }

    /**
     * 设置阴影x位移
     *
     * @param dx 阴影x位移
     */
    public void setShadowDx(float dx) {
        this.shadowDx = dpToPx(dx);
        invalidate();
    }

    /**
     * 设置阴影y位移
     *
     * @param dy 阴影y位移
     */
    public void setShadowDy(float dy) {
        this.shadowDy = dpToPx(dy);
        invalidate();
    }

    /**
     * 设置阴影边(边,可以通过“或”实现多边)
     *
     * @param side 选填:
     *             SIDE_NONE:无边
     *             SIDE_ALL：全部
     *             SIDE_LEFT：左边
     *             SIDE_TOP：顶部
     *             SIDE_RIGHT：右边
     *             SIDE_BOTTOM：底部
     */
    public void setShadowSide(int side) {
        shadowSide = side;
        invalidate();
    }

    private void readAttributes(AttributeSet attrs) {
        // Shadow layers on drawn shapes need a software layer under hardware acceleration on older
        // APIs. A ViewGroup skips onDraw unless willNotDraw is cleared.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        Context context = getContext();
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        if (attributes != null) {
            shadowColor = attributes.getColor(R.styleable.ShadowLayout_shadowColor, 0x00000000);
            shadowAlpha = attributes.getFloat(R.styleable.ShadowLayout_shadowAlpha, 1);
            shadowRadius = attributes.getDimension(R.styleable.ShadowLayout_shadowRadius, dpToPx(0));
            shadowDx = attributes.getDimension(R.styleable.ShadowLayout_shadowDx, dpToPx(0));
            shadowDy = attributes.getDimension(R.styleable.ShadowLayout_shadowDy, dpToPx(0));
            shadowSide = attributes.getInt(R.styleable.ShadowLayout_shadowSide, SIDE_NONE);
            attributes.recycle();
        }
        updatePaint();
    }

    private void updatePaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(0x00000000); //如果这里颜色不为透明，则会出现叠加
        // Alpha from 0 to 1 is scaled to 0 to 255 and truncated, so 0.5 becomes 127.
        paint.setAlpha((int) (shadowAlpha * 255));
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    private float dpToPx(float dp) {
        if (dp == 0) {
            return 0;
        }
        // Density times dp plus 0.5, kept as a float, so 5 dp at density 3 is 15.5 px. Zero
        // returns early and stays exactly 0.
        return (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }

}
