/*
 * Draws an optional background bitmap, stretched to the measured size and cut to a rounded
 * rectangle, underneath the RelativeLayout's own drawing. The bitmap comes from the
 * custom_background attribute, setBGResource or setBGBitmap, and the radius comes from
 * corner_radius. Each onDraw builds a scaled copy and a masked copy, draws the masked one and
 * recycles both, so only the source bitmap is kept between frames.
 */
package com.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.library.R;
import com.library.util.DensityUtil;

public class RoundCornerRelativeLayout extends RelativeLayout {

    private int cornerRadius;
    private Bitmap backgroundBitmap;

    public RoundCornerRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //自己进行绘制
        setWillNotDraw(false);
        readAttributes(context, attrs, defStyle);
    }

    /**
     * Draws an opaque rounded rectangle on an empty ARGB bitmap, then draws the source with
     * SRC_IN, which keeps source pixels only where that shape has alpha, so the corners come out
     * transparent. The source is drawn unscaled at 0,0, so it must already match width and height.
     */
    private Bitmap createRoundedBitmap(Bitmap bitmap, int width, int height) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //新建一个bitmap
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        RectF rectF = new RectF(0, 0, width, height);
        //画同样大小的圆角
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        //设置SRC_IN模式，只保留圆角区域内的图像
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return output;
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        int radius = DensityUtil.dip2px(context, 15.0F);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundBGRelativeLayout,
                defStyle, 0);
        // Only attributes present in XML are visited, so cornerRadius is set only when
        // corner_radius is given and otherwise stays 0, giving square corners.
        final int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = a.getIndex(i);
            if (index == R.styleable.RoundBGRelativeLayout_custom_background) {
                int bitmapId = a.getResourceId(index, 0);
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), bitmapId);
            } else if (index == R.styleable.RoundBGRelativeLayout_corner_radius) {
                cornerRadius = (int) a.getDimension(index, radius);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An OutOfMemoryError while building the copies skips the background for this frame;
        // finally still lets the layout draw itself.
        try{
            if (backgroundBitmap != null) {
                //获取相应空间大小
                int measuredWidth = getMeasuredWidth();
                int measuredHeight = getMeasuredHeight();

                //调整背景图片
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(backgroundBitmap, measuredWidth,
                        measuredHeight, false);

                //圆角处理
                Bitmap outputBitmap = createRoundedBitmap(scaledBitmap, measuredWidth, measuredHeight);

                //canvas样式为空，在本次绘制中有效，位置是默认
                canvas.drawBitmap(outputBitmap, 0, 0, null);

                // 尺寸相同时缩放结果就是背景图本身，不能回收
                if (scaledBitmap != backgroundBitmap && scaledBitmap != null && !scaledBitmap.isRecycled()) {
                    scaledBitmap.recycle();
                }

                if (outputBitmap != null && !outputBitmap.isRecycled()) {
                    outputBitmap.recycle();
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }finally {
            super.onDraw(canvas);
        }
    }

    /**
     * Frees whatever bitmap is held, including one passed to setBGBitmap. The reference is
     * cleared, so later draws skip the background.
     */
    public void recycle() {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    /**
     * 设置背景图片
     */
    public void setBGBitmap(Bitmap bitmap) {
        // The view draws straight from this bitmap every frame, and recycle() will free it.
        this.backgroundBitmap = bitmap;
        invalidate();
    }

    /**
     * 以资源文件的形式设置图片
     */
    public void setBGResource(int resId) {
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }
}
