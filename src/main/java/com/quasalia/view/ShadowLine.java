/*
 * A view that fills its bounds with a vertical gradient. The gradient stays transparent through
 * the upper half and then fades into a set shadow color at the bottom edge, with an overall alpha
 * applied. The color and alpha come from attributes or from setShadowColor.
 */
package com.quasalia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.quasalia.R;

/**
 * 阴影线，可设置阴影的颜色和透明度
 */
public class ShadowLine extends View {
    private int shadowColor = 0;//阴影颜色
    private float shadowAlpha = 0;//阴影透明度
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowLine(Context context) {
        super(context);
    }

    public ShadowLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ShadowLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This constructor and the two-argument one read attributes and set the software layer.
        // The one-argument constructor keeps color 0 and alpha 0.
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attributeSet) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Clearing the will-not-draw flag lets onDraw run for this plain View.
        setWillNotDraw(false);
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet,
                R.styleable.ShadowLine);
        if (typedArray != null) {
            shadowColor = typedArray.getColor(1,
                    0x00000000);
            // When the attributes are absent, alpha defaults to 1.0 and the color to fully
            // transparent.
            shadowAlpha = typedArray.getFloat(0,
                    1.0f);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Three evenly spaced stops put the first two transparent colors at the top and the
        // middle, so the shadow color fades in only over the lower half.
        int[] colors = {0x00000000, 0x00000000, shadowColor};
        // Alpha is a 0–1 fraction scaled to 0–255; for example, 0.5 gives 127.
        int alpha = (int)(shadowAlpha * 255);
        paint.setAlpha(alpha);
        // The gradient is rebuilt on each draw so it follows the current height and color.
        Shader shader = new LinearGradient(0, 0, 0, height,
                colors, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRect(0, 0, width, height, paint);
    }

    public void setShadowColor(int hexColor, float alpha) {
        shadowColor = hexColor;
        shadowAlpha = alpha;
        requestLayout();
        // postInvalidate can also be called from a thread other than the UI thread.
        postInvalidate();
    }
}
