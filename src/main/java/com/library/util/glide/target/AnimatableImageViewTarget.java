/*
 * ImageView target that starts a loaded drawable's animation when it implements Animatable and
 * keeps a reference to it.
 */
package com.library.util.glide.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 播放动画
 */
public class AnimatableImageViewTarget extends ImageViewTarget<Drawable> {
    private Animatable animatable;

    public AnimatableImageViewTarget(ImageView view) {
        super(view);
    }

    private void startAnimation(Drawable resource) {
        if (resource instanceof Animatable) {
            // The reference is reset to null for other drawables so an earlier animation is not
            // kept.
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    private void showResource(Drawable resource) {
        startAnimation(resource);
        setResource(resource); // 显示图片
    }

    @Override
    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // With no transition, or one that declines, the drawable is shown directly. Otherwise the
        // transition displays it, and it is set here only if it is not Animatable or its animation
        // is not running.
        if (transition == null || !transition.transition(resource, this)) {
            showResource(resource);
        } else {
            startAnimation(resource);
            if (animatable == null || !animatable.isRunning()) {
                setResource(resource);
            }
        }
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        view.setImageDrawable(resource);

    }
}
