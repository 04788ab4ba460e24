/*
 * Builds and starts view animations from code, each method creating a fresh Animation and starting
 * it on the given view at once. Scale and rotate effects pivot on the view's own center (0.5 of
 * width and height), and most keep their final frame with setFillAfter so the view does not snap
 * back. The spinning rotation repeats without end until cancelAnimation cancels whatever animation
 * the view currently holds. The slide-out instead loads its motion from an XML animation resource.
 */
package com.oblatia.framework.ui.views.animation;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.oblatia.framework.ui.R;

/**
 * @ClassName: AnimationHelper.java
 * @Description: 动画工具类
 *
 */
public class AnimationHelper {
    /**
     * Grows the image to 1.2 times its size around its center in 100 ms. The listener then starts
     * a second 100 ms animation back to 1.0, so the whole bounce takes about 200 ms.
     */
    public static void scaleBounce(final ImageView v) {
        final ScaleAnimation animationAdd = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 放大到1.2倍，再恢复1.0倍
        animationAdd.setDuration(100);
        animationAdd.setFillAfter(true);
        v.startAnimation(animationAdd);

        animationAdd.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Starts at 1.2 to match the frame the first animation held with setFillAfter, so
                // the shrink begins without a jump.
                final ScaleAnimation animationSubstract = new ScaleAnimation(1.2f, 1f, 1.2f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // 放大到1.2倍，再恢复1.0倍
                animationSubstract.setDuration(100);
                animationSubstract.setFillAfter(true);
                v.startAnimation(animationSubstract);

            }
        });
    }


    /**
     * 图片绕轴旋转
     *
     * @param fromDegree 起始度数
     * @param toDegree   旋转度数
     */
    public static void rotateView(View v, float fromDegree, float toDegree) {

        // Runs in 60 ms and keeps the final angle. A later call that starts from the previous
        // toDegree continues from where the view was left.
        final RotateAnimation rotateAnimation = new RotateAnimation(fromDegree, toDegree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(60);
        rotateAnimation.setFillAfter(true);
        v.startAnimation(rotateAnimation);
    }


    /**
     * 按指定时长旋转，并设置动画监听
     *
     * @param v
     * @param fromDegree
     * @param toDegree
     * @param durationMillis
     * @param animationListener
     */
    public static void rotateViewWithListener(View v, float fromDegree, float toDegree, int durationMillis, Animation.AnimationListener animationListener) {
        // Same center pivot and kept final frame as rotateView, but the caller picks the duration
        // and receives start, repeat and end callbacks through the listener.
        final RotateAnimation rotateAnimation = new RotateAnimation(fromDegree, toDegree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(durationMillis);
        rotateAnimation.setFillAfter(true);
        v.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(animationListener);
    }


    /**
     * 向上移出动画
     *
     * @param animationListener
     */
    public static void animateTopOut(Context context, View view, Animation.AnimationListener animationListener) {
        // The motion comes from the top_out resource. The listener lets the caller hide or remove
        // the view once the slide ends.
        Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.top_out);
        slideUp.setAnimationListener(animationListener);
        view.startAnimation(slideUp);
    }

    // 自动旋转
    public static void startSpinning(View view, float fromDegree) {
        // Turns one full circle counterclockwise from fromDegree every 700 ms; for 90 it goes to
        // -270. The linear interpolator keeps the speed constant instead of easing at each turn.
        final RotateAnimation rotateAnimation = new RotateAnimation(fromDegree, fromDegree - 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(700);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnimation);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static void cancelAnimation(View view) {
        // On SDK levels up to FROYO nothing is cancelled. Above that, a view with no current
        // animation is left alone.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            Animation animation = view.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
        }
    }
}
