/*
 * Provides one shared instance, created through an enum constant, that animates a connector line's
 * width from 1 dp up to half a given line width. The animation runs over 1.5 seconds at constant
 * speed and sets a 2 dp height on every frame.
 */
package com.quasalia.ui.task.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.quasalia.utils.DensityUtil;
import com.oblatia.framework.app.AppContextHolder;

public class SignInAnimatorManager {
    private static final int animationDuration = 1500;

    private SignInAnimatorManager(){
    }

    public static SignInAnimatorManager getInstance(){
        return SingletonEnum.INSTANCE.signInAnimatorManager;
    }

    enum SingletonEnum {
        INSTANCE;

        private final SignInAnimatorManager signInAnimatorManager;

        SingletonEnum() {
            this.signInAnimatorManager = new SignInAnimatorManager();
        }
    }

    public void animateLineWidth(final View view,final int lineWidth){
        if(view == null){
            return;
        }
        int offset = DensityUtil.dp2px(AppContextHolder.getContext(),1);
        // The animated value is a fraction of half the line. With lineWidth 100 px at density 2,
        // offset is 2 px and start is 2/50 = 0.04; at value 0.5 the width is 25 px.
        float startWidth = (float) offset/(lineWidth/2);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startWidth,1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                final float mValue = (float)valueAnimator.getAnimatedValue();
                int finalWidth = (int) (lineWidth/2 * mValue);
                view.getLayoutParams().width = finalWidth;
                view.getLayoutParams().height = DensityUtil.dp2px(AppContextHolder.getContext(),2);
                view.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(animationDuration);
        valueAnimator.start();
    }
}
