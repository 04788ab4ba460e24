/*
 * A custom view that draws three coloured circles in a row and animates their radii in staggered
 * waves as a loading indicator. init reads the radius and margin dimensions before configAnimator
 * captures them as keyframes. One AnimatorSet then drives all three Ball radii, and the first
 * animator's listener invalidates the view so that onDraw repaints each frame. The animation
 * starts on attach and when the view becomes visible, and it ends on detach or when the view
 * becomes gone or invisible. Drawing positions come from the display width and from a canvas
 * height field, not from the view's measured size.
 */
package com.quasalia.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.quasalia.R;
import com.quasalia.utils.ViewUtil2;

/**
 * Description:三个放大缩小的小球（用于进度条的显示）
 */ 
public class ThreeBallZoomProgressBar extends View {

    private Context mContext;
    private Paint mPaint;

    private int screenWidth;
    private Ball mOneBall;
    private Ball mTwoBall;
    private Ball mThreeBall;
    private AnimatorSet animatorSet;

    private float maxRadius;
    private float minRadius;
    private float horizontalMargin;

    private float mCenterX;
    private float mCenterY;

    private int DEFAULT_ONE_BALL_COLOR = Color.parseColor("#FFB922");
    private int DEFAULT_TWO_BALL_COLOR = Color.parseColor("#FF6C45");
    private int DEFAULT_THREE_BALL_COLOR = Color.parseColor("#FF497C");
    private int DEFAULT_ANIMATOR_DURATION = 1000;


    private float canvasHeight;

    /**
     * A plain holder whose radius an ObjectAnimator sets through the property name "radius"; the
     * Keep annotations retain the accessors the animator finds by reflection.
     */
    public class Ball {
        @Keep
        private float radius;
        private float offset;
        @Keep
        private int color;

        public Ball() {

        }

        public float getOffset() {
            return offset;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        @Keep
        public float getRadius() {
            return radius;
        }

        @Keep
        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void setOffset(float offset) {
            this.offset = offset;
        }
    }


    public ThreeBallZoomProgressBar(Context context) {
        this(context, null);
    }

    public ThreeBallZoomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeBallZoomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs before canvasHeight is read, so mContext is already set; canvasHeight starts
        // from a shared dimension and setCanvasHeight can replace it.
        init(context);
        //TODO这里不使用attrs给默认
        canvasHeight = mContext.getResources().getDimension(R.dimen.bottom_tip_dialog_height);
    }

    private void init(Context context) {
        this.mContext = context;
        screenWidth = ViewUtil2.getDisplayWidth(context);
        maxRadius = context.getResources().getDimension(R.dimen.three_ball_max_radius);
        minRadius = context.getResources().getDimension(R.dimen.three_ball_min_radius);
        horizontalMargin = context.getResources().getDimension(R.dimen.three_ball_horizontal_margin);

        mOneBall = new Ball();
        mTwoBall = new Ball();
        mThreeBall = new Ball();
        mOneBall.setColor(DEFAULT_ONE_BALL_COLOR);
        mTwoBall.setColor(DEFAULT_TWO_BALL_COLOR);
        mThreeBall.setColor(DEFAULT_THREE_BALL_COLOR);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        configAnimator();
    }

    public float getCanvasHeight() {
        return canvasHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mOneBall.getColor());
        // The balls sit at the centre minus the margin, at the centre and at the centre plus the
        // margin, all on one horizontal line.
        canvas.drawCircle(mCenterX - horizontalMargin, mCenterY,
                mOneBall.getRadius(), mPaint);
        mPaint.setColor(mTwoBall.getColor());
        canvas.drawCircle(mCenterX, mCenterY,
                mTwoBall.getRadius(), mPaint);
        mPaint.setColor(mThreeBall.getColor());
        canvas.drawCircle(mCenterX + horizontalMargin, mCenterY,
                mThreeBall.getRadius(), mPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sizes the view as usual; the centre is then half the display width
        // (integer division) and half of canvasHeight, so a later setCanvasHeight takes effect at
        // the next measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mCenterX = screenWidth/2;
        mCenterY = canvasHeight/2;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also fires when an ancestor's visibility changes; startAnimator checks the view's
        // own visibility again before starting.
        if(visibility == View.GONE || visibility == View.INVISIBLE) {
            stopAnimator();
        }else {
            startAnimator();
        }
    }

    public void setCanvasHeight(float smallHeight) {
        this.canvasHeight = smallHeight;
    }

    @Override
    public void setVisibility(int visibility) {
        // Acts only on a real change, so repeated calls with the same value neither restart nor
        // end the animation.
        if(getVisibility() != visibility) {
            super.setVisibility(visibility);
            if(visibility == View.GONE || visibility == View.INVISIBLE) {
                stopAnimator();
            }else {
                startAnimator();
            }
        }
    }

    private void configAnimator() {
        // Each ball passes through the max, middle and min radii but starts a quarter cycle apart
        // from the next, so the three pulse in sequence; with max 10 and min 4 the middle is 7.
        float middleRadius = (maxRadius + minRadius) * 0.5f;
        ObjectAnimator onebAnimator = ObjectAnimator.ofFloat(mOneBall, "radius",
                maxRadius, middleRadius, minRadius, middleRadius, maxRadius);
        onebAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // Only this animator invalidates; because the three start together with one duration, one
        // invalidate per frame redraws every ball.
        onebAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });

        ObjectAnimator twobAnimator = ObjectAnimator.ofFloat(mTwoBall, "radius",
                middleRadius, maxRadius, middleRadius, minRadius, middleRadius);
        twobAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator threebAnimator = ObjectAnimator.ofFloat(mThreeBall, "radius",
                minRadius, middleRadius, maxRadius, middleRadius, minRadius);
        threebAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(onebAnimator, twobAnimator, threebAnimator);
        // The set's duration and interpolator apply to each child, so every cycle takes 1000 ms
        // with deceleration and repeats forever.
        animatorSet.setDuration(DEFAULT_ANIMATOR_DURATION);
        animatorSet.setInterpolator(new DecelerateInterpolator());
    }

    public void startAnimator() {
        // Skips starting while the view is hidden and does not restart a set that is already
        // running.
        if(getVisibility() != View.VISIBLE) {
            return;
        }
        if(animatorSet.isRunning()) {
            return;
        }
        if(animatorSet != null) {
            animatorSet.start();
        }
    }

    public void stopAnimator() {
        if(animatorSet != null) {
            // Called on detach and when the view is hidden, so the endlessly repeating animation
            // does not keep running off-screen.
            animatorSet.end();
        }
    }
}
