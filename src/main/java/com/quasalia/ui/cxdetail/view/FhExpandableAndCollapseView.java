/*
 * A vertical LinearLayout that shows or hides itself by animating its own height between zero and
 * its measured content height. show and hide start expand or collapse on this view and attach any
 * listener stored by setLayoutAnimationListener. They then block further toggles with the
 * animating flag, which a Handler clears after the configured duration. The state field records
 * the shown or hidden result once an animation reaches its last frame. It is first read from the
 * ExpandableAndCollapseView attributes, and the view is hidden at once when that value is
 * STATE_HIDE.
 */
package com.quasalia.ui.cxdetail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.oblatia.framework.ui.R;

public class FhExpandableAndCollapseView extends LinearLayout {
    public static final int STATE_HIDE = 0;
    public static final int STATE_SHOW = 1;
    private Animation animation;
    private Animation.AnimationListener animationListener;
    private Boolean animating = false;
    private Integer duration = 500;
    private int state;

    /**
     * No attributes are read here, so duration stays 500 ms, state stays 0 (STATE_HIDE) and the
     * view keeps its default visibility.
     */
    public FhExpandableAndCollapseView(Context context) {
        super(context);
    }

    public FhExpandableAndCollapseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FhExpandableAndCollapseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void collapse(final View view) {
        final int viewHeight = view.getMeasuredHeight();

        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the final frame the view is removed from layout and marked hidden. Earlier
                // frames shrink the height linearly; for example, 200 px at interpolatedTime 0.25
                // becomes 150 px.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    state = STATE_HIDE;
                } else {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = viewHeight - (int) (viewHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    private void expand(final View view) {
        // The view is measured first to get its full height, then set to height 0 and made
        // visible, so the animation grows it from nothing.
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final int targetHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 0;
        view.requestLayout();
        view.setVisibility(View.VISIBLE);
        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {

                    state = STATE_SHOW;
                }

                // On the last frame the height goes back to WRAP_CONTENT, so the view can follow
                // later content changes instead of staying fixed at the measured value.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableAndCollapseView);
        // Attribute index 1 gives the duration and defaults to the platform short animation time;
        // index 0 gives the initial state.
        duration = typedArray.getInt(1, getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
        state = typedArray.getColor(0, 0);
        if (state == STATE_HIDE) setVisibility(View.GONE);
        typedArray.recycle();
        setOrientation(LinearLayout.VERTICAL);
    }

    public void hide() {
        // The call is ignored while a toggle window is open or when the view is already hidden, so
        // repeated calls do not restart the collapse.
        if (!animating && state != STATE_HIDE) {
            collapse(this);
            animation.setAnimationListener(animationListener);
            animating = true;
            // A delayed Runnable releases the guard after duration ms, whether or not the
            // animation has actually finished by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animating = false;
                }
            }, duration);
        }
    }

    public boolean isShow() {
        return state == STATE_SHOW;
    }

    @Override
    public void setLayoutAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
        if (animation != null) animation.setAnimationListener(listener);
    }

    public void show() {
        if (!animating && state != STATE_SHOW) {
            expand(this);
            animation.setAnimationListener(animationListener);
            animating = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animating = false;
                }
            }, duration);
        }
    }
}
