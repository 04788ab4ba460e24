package com.quasalia.view.setpview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of size step dots joined by a bar; the steps up to the completed position are drawn in
 * the thumb colour, the rest in the bar colour.
 */
public class StepsViewIndicator extends View {

    private int size = 2;
    private int completedPosition;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepsViewIndicator(Context context) {
        this(context, null);
    }

    public StepsViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.LTGRAY);
        thumbPaint.setColor(Color.RED);
    }

    public void setSize(int size) {
        this.size = Math.max(size, 1);
        invalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    public void setCompletedPosition(int position) {
        completedPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getResources().getDisplayMetrics().density * 12);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float cy = radius;
        float step = size > 1 ? (getWidth() - 2 * radius) / (size - 1) : 0;
        for (int i = 0; i < size; i++) {
            float cx = radius + i * step;
            if (i > 0) {
                Paint bar = i <= completedPosition ? thumbPaint : barPaint;
                canvas.drawRect(cx - step, cy - radius / 3, cx, cy + radius / 3, bar);
            }
            canvas.drawCircle(cx, cy, radius, i <= completedPosition ? thumbPaint : barPaint);
        }
    }
}
