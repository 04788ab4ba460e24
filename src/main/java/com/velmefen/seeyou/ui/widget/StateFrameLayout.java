/*
 * A FrameLayout that drives a StateListAnimator from its drawable state: each state change is
 * passed to the animator, which plays the animation of the first matching state, and jumping
 * drawables to the current state stops the running animation. Attachment is tracked in its own
 * flag, returned by isAttachedToWindow, so setStateListAnimator applies the current state at once
 * only while attached.
 */
package com.velmefen.seeyou.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StateFrameLayout extends FrameLayout {
    private StateListAnimator stateAnimator;
    private boolean attached;

    public StateFrameLayout(Context context) {
        super(context);
    }

    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Calls the four-argument super constructor, which exists only from Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (getStateAnimators() != null) {
            int[] drawableState = getDrawableState();
            getStateAnimators().applyState(drawableState);
        }
    }

    public StateListAnimator getStateAnimators() {
        return stateAnimator;
    }

    /**
     * Returns the flag set in onAttachedToWindow and cleared in onDetachedFromWindow.
     */
    @Override
    public boolean isAttachedToWindow() {
        return attached;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();

        if (getStateAnimators() != null) {
            getStateAnimators().stopCurrentAnimation();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * Setting the same animator does nothing; otherwise the old one releases this view, clearing
     * its animations, before the new one binds.
     */
    public void setStateListAnimator(StateListAnimator animator) {
        if (getStateAnimators() == animator) {
            return;
        }

        if (getStateAnimators() != null) {
            getStateAnimators().attachView(null);
        }

        this.stateAnimator = animator;

        if (animator != null) {
            animator.attachView(this);

            if (isAttachedToWindow()) {
                animator.applyState(getDrawableState());
            }
        }
    }
}
