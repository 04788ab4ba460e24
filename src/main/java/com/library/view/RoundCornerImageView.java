/*
 * ImageView with rounded corners, using either one radius for all corners or four separate radii
 * from XML attributes or the setRadius overloads. The radii go into an eight-value array that
 * onDraw passes to Path.addRoundRect over a view-sized rectangle refreshed in onSizeChanged.
 * onDraw picks between two methods. With a single radius it draws the image and then paints the
 * area outside the rounded shape in outSideColor. Otherwise it clips the canvas to the rounded
 * shape before the image draws.
 */
package com.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.library.R;

public class RoundCornerImageView extends AppCompatImageView {
    private int viewWidth;
    private int viewHeight;

    private Paint paint;

    /**
     * An x and a y radius per corner, ordered top-left, top-right, bottom-right, bottom-left as
     * Path.addRoundRect expects; it is non-null whenever hasRoundCorners is true.
     */
    private float[] cornerRadii;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    /**
     * When above 0, onDraw paints the corners in outSideColor instead of clipping. Only the XML
     * attribute and setRadius(float) set it.
     */
    private float roundCornerRadius;
    private Path clipPath;
    private Path invertPath;
    /**
     * View-sized rectangle; it stays empty until onSizeChanged runs.
     */
    private RectF bounds;

    private final int defaultOutSideColor = Color.parseColor("#F3F4F5");
    private int outSideColor = defaultOutSideColor;

    /**
     * When false, onDraw is a plain ImageView draw.
     */
    private boolean hasRoundCorners;
    private Xfermode xfermode;

    public RoundCornerImageView(Context context) {
        //调用两个参数的构造函数
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        //调用三个参数的构造函数
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //读取在xml文件中定义的圆角属性，declare-styleable是attrs.xml中属性定义块
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView);
        // Radii are read as whole pixels and stored as floats; an absent attribute gives 0.
        topLeftRadius = a.getDimensionPixelSize(R.styleable.RoundedCornerImageView_topLeftRadius, 0);
        topRightRadius = a.getDimensionPixelSize(R.styleable.RoundedCornerImageView_topRightRadius, 0);
        bottomLeftRadius = a.getDimensionPixelSize(R.styleable.RoundedCornerImageView_bottomLeftRadius, 0);
        bottomRightRadius = a.getDimensionPixelSize(R.styleable.RoundedCornerImageView_bottomRightRadius, 0);
        roundCornerRadius = a.getDimensionPixelSize(R.styleable.RoundedCornerImageView_roundCornerRadius, 0);
        a.recycle();

        initDrawingState();
    }

    private void initDrawingState() {
        // 优先使用roundCornerRadius
        if (roundCornerRadius > 0) {
            cornerRadii = new float[]{roundCornerRadius, roundCornerRadius, roundCornerRadius, roundCornerRadius,
                    roundCornerRadius, roundCornerRadius, roundCornerRadius, roundCornerRadius};
            hasRoundCorners = true;
        } else {
            //如果四个角的值全部为0，则不做圆角处理
            if (topRightRadius > 0 || topLeftRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
                //设置四个圆角半径
                cornerRadii = new float[]{
                        topLeftRadius, topLeftRadius,            //top left corner
                        topRightRadius, topRightRadius,          //top right corner
                        bottomRightRadius, bottomRightRadius,    //bottom right corner
                        bottomLeftRadius, bottomLeftRadius       //bottom left corner
                };
                hasRoundCorners = true;
            } else {
                hasRoundCorners = false;
            }
        }

        //设置边界、画笔和路径
        bounds = new RectF();
        paint = new Paint();

        clipPath = new Path();

        // API 27及以下使用DST_IN模式
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        }else{
            // API 28及以上使用DST_OUT模式
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            invertPath = new Path();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasRoundCorners) {
            super.onDraw(canvas);
            return;
        }
        // Single-radius method: the image is drawn in full, then the corners are covered with a
        // solid color. Example: radius 20 on a 200x100 view fills the part of each 20x20 corner
        // square that lies outside its quarter circle.
        if (roundCornerRadius > 0) {
            super.onDraw(canvas);
            // 裁剪掉4个角
            canvas.save();
            clipPath.reset();
            // INVERSE_EVEN_ODD makes the path cover everything outside the rounded rectangle.
            clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CCW);

            // 外部背景色
            if (outSideColor != 0) {
                paint.reset();
                paint.setColor(outSideColor);
            }
            canvas.drawPath(clipPath, paint);
            canvas.restore();

        } else {
            // 清空paint、清空path
            paint.reset();
            // Per-corner method: the canvas is clipped to the rounded rectangle before the image
            // draws, so the corners stay transparent.
            clipPath.reset();
            clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CCW);
            //抗锯齿
            paint.setAntiAlias(true);
            //设置画笔为填充画笔
            paint.setStyle(Paint.Style.FILL);
            // 设置透明色（Color.TRANSPARENT也行）
            paint.setColor(Color.TRANSPARENT);
            //先画框体
            canvas.drawRect(bounds, paint);
            //再画圆角
            canvas.clipPath(clipPath);
            // The clip from clipPath is still active here, which limits the image to the rounded
            // shape.
            super.onDraw(canvas);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both drawing methods use the bounds updated from this size.
        viewWidth = w;
        viewHeight = h;
        //更新边界
        updateBounds();
    }

    private void updateBounds() {
        bounds.set(0, 0, viewWidth, viewHeight);
    }

    /**
     * 分别设置四个角的半径
     */
    public void setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // Any positive corner turns rounding on. If none is positive, rounding is turned off and
        // the stored radii are left as they were. roundCornerRadius is not cleared, so after an
        // earlier single radius onDraw still uses the outside-color method with these per-corner
        // values.
        boolean isSetCornerRadius = topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0;
        if (isSetCornerRadius) {
            hasRoundCorners = true;

            topLeftRadius = topLeft;
            topRightRadius = topRight;
            bottomLeftRadius = bottomLeft;
            bottomRightRadius = bottomRight;

            // 创建数组，8个值
            if (cornerRadii == null) {
                cornerRadii = new float[]{
                        topLeft, topLeft,
                        topRight, topRight,
                        bottomRight, bottomRight,
                        bottomLeft, bottomLeft
                };
            } else {
                // Modify the existing array
                cornerRadii[0] = topLeft;
                cornerRadii[1] = topLeft;

                cornerRadii[2] = topRight;
                cornerRadii[3] = topRight;

                cornerRadii[4] = bottomRight;
                cornerRadii[5] = bottomRight;

                cornerRadii[6] = bottomLeft;
                cornerRadii[7] = bottomLeft;
            }
        } else {
            hasRoundCorners = false;
        }
    }

    /**
     * 一个半径值，用于四个角或者圆角图
     */
    public void setRadius(float radius){
        // A non-positive radius only turns rounding off; the previous roundCornerRadius and
        // cornerRadii values are kept.
        if (radius > 0) {
            roundCornerRadius = radius;
            hasRoundCorners = true;
            if (cornerRadii == null) {
                cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            } else{
                cornerRadii[0] = radius;
                cornerRadii[1] = radius;
                cornerRadii[2] = radius;
                cornerRadii[3] = radius;
                cornerRadii[4] = radius;
                cornerRadii[5] = radius;
                cornerRadii[6] = radius;
                cornerRadii[7] = radius;
            }
        } else {
            hasRoundCorners = false;
        }
    }

    public void setTargetOutSideColor(int outSideColor) {
        // 0 cannot be stored; it brings back the default color.
        if (outSideColor != 0) {
            this.outSideColor = outSideColor;
        } else {
            this.outSideColor = defaultOutSideColor;
        }
    }

}
