package com.oblatia.framework.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * An icon with a ring drawn around it as a countdown (e.g. "play next"): startAnim sweeps the ring
 * over the duration and then tells the listener; cancelAnim stops it early.
 */
public class AroundCircleView extends ImageView {
    public interface AnimListener {
        void onAnimEnd();

        /** Stopped early; showPrompt tells whether a prompt should say so. */
        default void onAnimCancel(boolean showPrompt) {
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float sweep;
    private long duration = 5000;
    private ValueAnimator animator;
    /** True while the ring is sweeping. */
    public boolean isAnimExecuting;
    private AnimListener listener;

    public AroundCircleView(Context context) {
        this(context, null);
    }

    public AroundCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    public void setAnimListener(AnimListener listener) { this.listener = listener; }

    public void setDuration(long durationMs) { this.duration = durationMs; }

    public void startAnim() {
        cancelAnim(false);
        animator = ValueAnimator.ofFloat(0, 360).setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            sweep = (float) a.getAnimatedValue();
            invalidate();
            if (sweep >= 360 && animator == a) {
                animator = null;
                isAnimExecuting = false;
                if (listener != null) listener.onAnimEnd();
            }
        });
        isAnimExecuting = true;
        animator.start();
    }

    public void cancelAnim(boolean showPrompt) {
        if (animator == null) return;
        ValueAnimator a = animator;
        animator = null;
        isAnimExecuting = false;
        a.cancel();
        sweep = 0;
        invalidate();
        if (listener != null) listener.onAnimCancel(showPrompt);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sweep <= 0) return;
        float w = paint.getStrokeWidth() / 2;
        rect.set(w, w, getWidth() - w, getHeight() - w);
        canvas.drawArc(rect, -90, sweep, false, paint);
    }
}
