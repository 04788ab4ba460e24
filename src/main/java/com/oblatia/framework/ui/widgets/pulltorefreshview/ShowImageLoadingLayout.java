package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A pull-to-refresh header that shows one image: it grows in when a pull starts, spins while
 * refreshing, and goes back to rest on reset.
 */
public class ShowImageLoadingLayout extends FrameLayout {
    protected final ImageView imageView;
    private boolean refreshing;

    public ShowImageLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setImageResource(android.R.drawable.ic_popup_sync);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void reset() {
        refreshing = false;
        imageView.clearAnimation();
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
    }

    /** Grows the image in over the given milliseconds. */
    public void playAnimation(int duration) {
        imageView.setScaleX(0f);
        imageView.setScaleY(0f);
        imageView.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
    }

    public void refreshing() {
        refreshing = true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Spins the image until reset. */
    public void startLoading() {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(rotate);
    }
}
