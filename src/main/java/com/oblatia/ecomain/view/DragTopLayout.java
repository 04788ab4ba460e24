package com.oblatia.ecomain.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.oblatia.ecomain.constant.EnumStickyState;

/**
 * A page with a top view (its first child) over its content (the rest): the top view shows while the list
 * is at its first item and slides away once the list moves on, unless the page reports its top as sticky.
 */
public class DragTopLayout extends LinearLayout {
    private static final int DURATION = 200;

    /** The page that tells how its top view behaves (an EnumStickyState code). */
    public interface TopViewPresenter {
        int getStickyState();
    }

    private TopViewPresenter presenter;
    private ValueAnimator animator;
    private boolean open = true;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setChildrenPresenter(TopViewPresenter presenter) {
        this.presenter = presenter;
    }

    public void openTopView(boolean anim) {
        moveTopView(true, anim);
    }

    /** Follows the list: its first visible item 0 shows the top view, a later one hides it. */
    public void scrollTopView(int firstVisibleItem) {
        if (presenter != null && presenter.getStickyState() == EnumStickyState.STICKY.getCode()) {
            return;
        }
        moveTopView(firstVisibleItem == 0, true);
    }

    private void moveTopView(boolean show, boolean anim) {
        final View top = getChildAt(0);
        if (top == null || show == open && animator == null) {
            return;
        }
        open = show;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        final LayoutParams lp = (LayoutParams) top.getLayoutParams();
        int target = show ? 0 : -top.getHeight();
        if (!anim) {
            lp.topMargin = target;
            top.setLayoutParams(lp);
            return;
        }
        animator = ValueAnimator.ofInt(lp.topMargin, target).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.topMargin = (Integer) animation.getAnimatedValue();
                top.setLayoutParams(lp);
                if (animation.getAnimatedFraction() >= 1f) {
                    animator = null;
                }
            }
        });
        animator.start();
    }
}
