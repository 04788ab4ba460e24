/*
 * An ImageView that draws its drawable with rounded corners. It paints a bitmap shader into a
 * rounded rectangle instead of using the default image drawing. The corner radius is read once
 * from attributes at construction. Each onDraw turns the current drawable into a bitmap, scales it
 * evenly until it covers the whole view, and fills the view bounds with that shader.
 */
package com.quasalia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.quasalia.R;

public class RoundImageView extends AppCompatImageView {

    private Context context;
    private int cornerRadius;
    private Matrix matrix;
    private BitmapShader bitmapShader;
    private Paint paint;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        initAttributes(context, attrs);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else {
            // Drawables with no intrinsic size are drawn at the view's current size, and a new
            // bitmap is allocated for them on every draw.
            int width = (drawable.getIntrinsicWidth() <= 0) ? getWidth()
                    : drawable.getIntrinsicWidth();
            int height = (drawable.getIntrinsicHeight() <= 0) ? getHeight()
                    : drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundCornerImageView);
        // Read from index 2 of the styleable; the default of 0 gives square corners.
        cornerRadius = typedArray.getDimensionPixelSize(2, 0);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable nothing is drawn at all, since this method never calls the base
        // ImageView drawing.
        if (getDrawable() == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(getDrawable());
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        // The larger ratio makes the bitmap cover both dimensions, and the overflow past the right
        // or bottom edge is cut off because the matrix only scales from the origin. Example: a
        // 100x50 bitmap in a 200x200 view gives max(2, 4) = 4, so it is drawn 400x200 and its
        // right half falls outside.
        float scale = 1;
        if ((bitmap.getWidth() != getWidth()) || (bitmap.getHeight() != getHeight())) {
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(),
                    getHeight() * 1.0f / bitmap.getHeight());
        }
        matrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

}
