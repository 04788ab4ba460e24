/*
 * Draws the view's bitmap clipped to a rounded rectangle, with an optional stroked border, instead
 * of the default ImageView drawing. Corner radius, border width and border color come from XML
 * attributes, with defaults computed in init() from the display density. onDraw takes the rounded
 * path only when the drawable is a BitmapDrawable with a bitmap. For any other drawable, or if
 * drawing throws, it falls back to the normal ImageView drawing.
 */
package com.talvotix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.talvotix.R;
import com.library.util.DensityUtil;

public class RoundRectImageView extends AppCompatImageView {

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    private int mBorderWidth;//边框宽度 px
    private int mBorderColor;
    private int mRadius;
    private Bitmap bitmap;//初始图
    private BitmapShader mBitmapShader; //初始得到的图片
    private Paint mPaint;
    private Paint mBorderPaint;
    private int mDefRadius;
    private int mDefBorderWidth;
    private int mDefmBorderColor;

    /**
     * Shapes are drawn in the bitmap's own pixel coordinates from the view origin, so the rounded
     * shape covers the view exactly only when the bitmap size matches the view size. The
     * ImageView's scale type is not applied on this path.
     */
    private void drawImgWithRadius(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        int with = bitmap.getWidth();
        int height = bitmap.getHeight();
        //图片填充样式
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(mBitmapShader);
        //画圆角矩形
        RectF roundRect = new RectF(0, 0, with, height);
        canvas.drawRoundRect(roundRect, mRadius, mRadius, mPaint);

        if (mBorderWidth > 0) {
            // The border paint is built once, on the first bordered draw, and then reused, so its
            // color and width are fixed from that first draw.
            if (null == mBorderPaint) {
                mBorderPaint = new Paint();
                mBorderPaint.setStyle(Paint.Style.STROKE);
                mBorderPaint.setAntiAlias(true);
                mBorderPaint.setColor(mBorderColor);
                mBorderPaint.setStrokeWidth(mBorderWidth);
            }
            // The border rectangle is inset by the full border width, and the stroke is centred on
            // its edge. For example, a 100x80 bitmap with a 2 px border gives a rect of
            // (2,2,98,78), and the stroke covers 1 to 3 px in from each edge.
            RectF borderRect = new RectF(mBorderWidth, mBorderWidth, with - mBorderWidth, height - mBorderWidth);
            canvas.drawRoundRect(borderRect, mRadius, mRadius, mBorderPaint);
        }
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mDefRadius = DensityUtil.dip2px(context, 4f);
        // This is half of 1 dp, truncated to an int. If dip2px returns 1 px, the default becomes 0
        // and no border is drawn unless the XML sets one.
        mDefBorderWidth = (int) (DensityUtil.dip2px(context, 1f)/2f);
        mDefmBorderColor = Color.parseColor("#E0E0E0");
    }


    @Override
    protected void onDraw(Canvas canvas) {
        try {
            Drawable drawable = getDrawable();
            // Only a BitmapDrawable gets rounded corners. Other drawable types, or a null bitmap,
            // go through super.onDraw.
            if (drawable != null && drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null) {
                    drawImgWithRadius(canvas);
                    return;
                }
            }
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            super.onDraw(canvas);
        }


    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run before the attributes are read, because the mDef* defaults it computes are
        // the fallbacks passed to the TypedArray getters.
        init(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.talvotix_RoundRectImageView);
        mRadius = array.getDimensionPixelSize(R.styleable.talvotix_RoundRectImageView_talvotix_radius, mDefRadius);
        mBorderWidth = array.getDimensionPixelSize(R.styleable.talvotix_RoundRectImageView_talvotix_borderWidth, mDefBorderWidth);
        mBorderColor = array.getColor(R.styleable.talvotix_RoundRectImageView_talvotix_borderColor, mDefmBorderColor);
        array.recycle();
    }


}
