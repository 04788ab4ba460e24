/*
 * A View that fills its bounds with a vertical gradient, transparent at the top and the configured
 * color at the bottom, with the paint alpha applied on top. The color and alpha come from XML or
 * the setter and are read again on each draw.
 */
package com.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.common.R;

/**
 * 上方的阴影线
 */
public class ShadowLine extends View {

    public ShadowLine(Context context) {
        // This constructor skips readAttributes, so the color and alpha stay 0 and the software
        // layer is not set.
        super(context);
    }

    public ShadowLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private int shadowLineColor = 0; //线颜色
    private float shadowLineAlpha = 0; //线透明度(0~1 比例)(只针对颜色起作用,不能使布局透明)

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        Context context = getContext();
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ShadowLine);
        if (attributes != null) {
            shadowLineColor = attributes.getColor(R.styleable.ShadowLine_shadowLineColor, 0x00000000);
            shadowLineAlpha = attributes.getFloat(R.styleable.ShadowLine_shadowLineAlpha, 1f);
            attributes.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // With null positions the three stops are spaced evenly, so the upper half stays clear and
        // the color fades in over the lower half. At height 20 it is clear down to y=10 and full
        // color at y=20.
        int[] colors = new int[]{0, 0x00000000, shadowLineColor};//int型数字，0是全透明，最后一项代表该阴影线颜色。
        paint.setAlpha((int) (shadowLineAlpha * 255));
        // A new gradient is built on each draw so that it matches the current height.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawRect(0, 0, width, height, paint);
    }

    /**
     * 设置线颜色与透明度
     *
     * @param color 线颜色
     * @param alpha 线透明度(0~1 比例)(只针对颜色起作用,不能使布局透明)
     */
    public void setShadowLineColorAndAlpha(int color, float alpha) {
        this.shadowLineColor = color;
        this.shadowLineAlpha = alpha;
        requestLayout();
        postInvalidate();
    }

}
