/*
 * Spinning progress indicator: an image view that draws its drawable rotated, advancing 30 degrees
 * per frame. A runnable posted on attach bumps the angle, invalidates and reposts itself while the
 * spinning flag is set. Detaching clears the flag, so the loop ends after its next run. Drawing
 * rotates the canvas about the view centre before the image is painted.
 */
package com.quasalia.ui.imagepreview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quasalia.R;

/**
 *
 * Image Preview 滚动View
 *
 */
@SuppressLint("AppCompatCustomView")
public class PictureSpinView extends ImageView implements PictureIndeterminate {
    private Runnable spinRunnable;
    private float rotation;
    private boolean spinning;
    private int frameDelay;

    public PictureSpinView(Context context) {
        super(context);
        initSpinner();
    }

    public PictureSpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpinner();
    }

    private void initSpinner() {
        setImageResource(R.drawable.progres);
        frameDelay = 83;
        spinRunnable = new Runnable() {
            @Override
            public void run() {
                rotation += 30;
                // Keeps the angle in 0..330; for example 330 + 30 = 360 wraps back to 0.
                rotation = rotation < 360 ? rotation : rotation - 360;
                invalidate();
                if (spinning) {
                    postDelayed(this, frameDelay);
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag must be set before posting, or the first run would not repost itself.
        spinning = true;
        post(spinRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        spinning = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas c) {
        c.rotate(rotation, getWidth() / 2, getHeight() / 2);
        super.onDraw(c);
    }

    @Override
    public void setAnimationSpeed(float speed) {
        // Scales the default 83 ms frame delay; speed 2 gives 41 ms and speed 0.5 gives 166 ms.
        // The new delay takes effect on the next repost.
        frameDelay = (int) (83.0f / speed);
    }

}
