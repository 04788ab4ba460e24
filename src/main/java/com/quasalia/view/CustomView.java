package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The search box's background on a skinned top bar: a box in the skin's colour at the skin's opacity,
 * round-ended when asked; without a skin colour it shows its plain background.
 */
public class CustomView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private boolean colored;
    private boolean round;

    public CustomView(Context context) {
        this(context, null);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param color        the box colour
     * @param alphaPercent the opacity in percent ("80"), or as a fraction ("0.8"); empty keeps it opaque
     * @param round        round ends (a pill) instead of a plain box
     */
    public void setBgColor(int color, String alphaPercent, boolean round) {
        float alpha = 1f;
        try {
            alpha = Float.parseFloat(alphaPercent.trim());
            alpha = alpha > 1 ? alpha / 100f : alpha;
        } catch (Exception e) {
            // an absent or malformed opacity keeps the box opaque
        }
        paint.setColor(color);
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
        this.round = round;
        colored = true;
        setBackground(null);
        invalidate();
    }

    @Override
    public void setBackgroundResource(int resid) {
        colored = false;
        super.setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundColor(int color) {
        colored = false;
        super.setBackgroundColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colored) {
            box.set(0, 0, getWidth(), getHeight());
            float r = round ? getHeight() / 2f : 0;
            canvas.drawRoundRect(box, r, r, paint);
        }
    }

    public void setSkinColor(int color, String alphaPercent, boolean round) {
        setBgColor(color, alphaPercent, round);
    }

    public void applyColor(int color, String alphaPercent, boolean round) {
        setBgColor(color, alphaPercent, round);
    }
}
