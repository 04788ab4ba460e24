/*
 * Draws a circular progress ring: a full background circle with an arc over it whose sweep is
 * proportional to progress out of MAX_PROGRESS. The constructor reads stroke widths, colors, an
 * optional two-color gradient and the starting progress from XML attributes. onMeasure works out
 * the square drawing bounds and rebuilds the gradient shader, and onDraw then uses both. Each
 * setter changes a paint and invalidates. Progress can be set at once or animated with a
 * ValueAnimator; setting it directly cancels any running animation, so the two never fight over
 * the value.
 */
package com.quavolix.ecoflowtaskview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.quavolix.ecoflowtaskview.listener.ProgressCompleteListener;
import com.oblatia.ecoflowtaskview.R;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 圆形进度
 */
public class GoldBeanCircleProgress extends View {

    /**
     * Progress value that maps to a full 360-degree sweep; for example, progress 250 draws a
     * 90-degree arc.
     */
    public static int MAX_PROGRESS = 1000;
    private float progress;
    private Paint progressPaint;
    private Paint backPaint;
    private RectF bounds;
    /**
     * Colors for the progress gradient, or null for a solid color; onMeasure recreates the shader
     * from this array whenever it holds at least two colors.
     */
    private int gradientColors[];
    /**
     * Holds the current progress animation so a later set can cancel it.
     */
    ValueAnimator animator;

    public GoldBeanCircleProgress(Context context) {
        this(context, null);
    }

    public GoldBeanCircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldBeanCircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TaskFlowCircularProgressView);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setStrokeWidth(ta.getDimension(R.styleable.TaskFlowCircularProgressView_backWidth, 5f));
        backPaint.setColor(ta.getColor(R.styleable.TaskFlowCircularProgressView_backColor, Color.LTGRAY));

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeWidth(ta.getDimension(R.styleable.TaskFlowCircularProgressView_progWidth, 10f));
        progressPaint.setColor(ta.getColor(R.styleable.TaskFlowCircularProgressView_progColor, Color.BLUE));

        // -1 marks an attribute that was not given; if either one is missing, no gradient is set
        // and progColor alone paints the arc.
        int startColor = ta.getColor(R.styleable.TaskFlowCircularProgressView_progStartColor, -1);
        int firstColor = ta.getColor(R.styleable.TaskFlowCircularProgressView_progFirstColor, -1);
        if (startColor == -1 || firstColor == -1) {
            gradientColors = null;
        } else {
            gradientColors = new int[]{startColor, firstColor};
        }

        progress = ta.getFloat(R.styleable.TaskFlowCircularProgressView_progress, 0);
        ta.recycle();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is always a full circle, and the progress arc is drawn on top of it.
        canvas.drawArc(bounds, 0, 360, false, backPaint);
        // The sweep starts at 275 degrees, measured clockwise from the positive x axis (just past
        // the top), and grows clockwise with progress.
        canvas.drawArc(bounds, 275, progress * 360 / MAX_PROGRESS, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The shorter side is used so the circle stays round in a non-square view.
        int size = width > height ? height : width;
        Paint p = backPaint.getStrokeWidth() > progressPaint.getStrokeWidth() ? backPaint : progressPaint;
        // A stroke is centred on the arc path, so subtracting the wider stroke leaves half of it
        // on each side. Example: 200x150 content with strokes 5 and 10 gives size 140, left =
        // paddingLeft + 30 and top = paddingTop + 5.
        size -= p.getStrokeWidth();
        int left = getPaddingLeft() + (width - size) / 2;
        int top = getPaddingTop() + (height - size) / 2;
        bounds = new RectF(left, top, left + size, top + size);

        if (gradientColors != null && gradientColors.length > 1) {
            // The gradient runs vertically from y=0 to y=measured width with MIRROR tiling;
            // rebuilding it here keeps it in step with the new size.
            progressPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
        }
    }

    public void setBackColor(@ColorRes int color) {
        backPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    public void setBackWidth(int width) {
        backPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgColor(@ColorRes int color) {
        progressPaint.setColor(ContextCompat.getColor(getContext(), color));
        // Clearing the array stops the next onMeasure from putting a gradient back over this solid
        // color.
        gradientColors = null;
        progressPaint.setShader(null);
        invalidate();
    }

    public void setProgColor(@ColorRes int startColor, @ColorRes int endColor) {
        gradientColors = new int[]{ContextCompat.getColor(getContext(), startColor), ContextCompat.getColor(getContext(), endColor)};
        // The shader is built from the current measured width; keeping the array lets onMeasure
        // rebuild it after a size change.
        progressPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
        invalidate();
    }

    public void setProgColor(@ColorRes int[] colors) {
        // Fewer than two colors can't form a gradient, so the call is ignored and the current
        // paint stays as it is.
        if (colors == null || colors.length < 2) {
            return;
        }
        gradientColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            gradientColors[i] = ContextCompat.getColor(getContext(), colors[i]);
        }
        progressPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
        invalidate();
    }

    public void setProgWidth(int width) {
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgress(float value) {
        // Cancelling first stops a running animation's updates from overwriting the new value.
        if (animator != null) {
            animator.cancel();
        }
        progress = value;
        invalidate();
    }

    public void setProgress(final float targetProgress, long duration, final ProgressCompleteListener listener) {
        // A zero or negative duration sets the value at once; the listener is not called on this
        // path.
        if (duration <= 0) {
            setProgress(targetProgress);
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the progress now shown, so an interrupted animation carries on
        // from where it stopped.
        animator = ValueAnimator.ofFloat(progress, targetProgress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                // The listener fires on the update where the animated fraction reaches 1, which is
                // the final frame.
                if (animation.getAnimatedFraction() >= 1f) {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
                invalidate();
            }
        });
        // Linear interpolation gives the same change in progress for each unit of time.
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.start();
    }
}
