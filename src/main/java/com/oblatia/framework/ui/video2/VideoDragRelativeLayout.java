package com.oblatia.framework.ui.video2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A video page that fades in when shown and can be dragged down to close: the content follows the finger and
 * shrinks; let go past a sixth of the height it slides out (exit), else it springs back (restoration). The
 * listener hears each step.
 */
public class VideoDragRelativeLayout extends RelativeLayout {
    private static final int DURATION = 200;

    public interface OnDragListener {
        void onStartDrag();

        /** disCancelled: true when the page springs back, false when it closes. */
        void onReleaseDrag(boolean disCancelled);

        void onEnterAnimationEnd(boolean cardShowAnim);

        void onExitAnimationEnd();

        void onRestorationAnimationEnd();
    }

    private final int touchSlop;
    private OnDragListener listener;
    private float downX, downY;
    private boolean dragging;

    public VideoDragRelativeLayout(Context context) {
        this(context, null);
    }

    public VideoDragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragListener(OnDragListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAlpha(0f);
        animate().alpha(1f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onEnterAnimationEnd(false);
                }
            }
        });
    }

    /**
     * The page grows out of the list item it opens from: it starts at (x, y) at the item's size (currentHeight of
     * targetHeight, the page's video height; targetWidthHeight is kept for the width's share) and moves into place.
     */
    public void setEnterPosition(int x, int y, int currentHeight, int targetHeight, int targetWidthHeight) {
        float scale = targetHeight > 0 && currentHeight > 0 ? Math.min(1f, currentHeight / (float) targetHeight) : 1f;
        setPivotX(0);
        setPivotY(0);
        setTranslationX(x);
        setTranslationY(y);
        setScaleX(scale);
        setScaleY(scale);
        animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setPivotX(getWidth() / 2f);
                        setPivotY(getHeight() / 2f);
                        if (listener != null) {
                            listener.onEnterAnimationEnd(true);
                        }
                    }
                });
    }

    /** Slides the page out, as a drag past a sixth of the height does. */
    public void startExit() {
        animate().translationX(0).translationY(getHeight()).scaleX(0.5f).scaleY(0.5f).alpha(0f).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onExitAnimationEnd();
                        }
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = ev.getRawY() - downY;
            if (dy > touchSlop && dy > Math.abs(ev.getRawX() - downX)) {
                dragging = true;
                if (listener != null) {
                    listener.onStartDrag();
                }
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            onInterceptTouchEvent(ev);
            return true;
        }
        float dy = Math.max(0, ev.getRawY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float scale = 1 - Math.min(0.5f, dy / Math.max(1, getHeight()));
                setTranslationY(dy);
                setTranslationX(ev.getRawX() - downX);
                setScaleX(scale);
                setScaleY(scale);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                final boolean exit = dy > getHeight() / 6f;
                if (listener != null) {
                    listener.onReleaseDrag(!exit);
                }
                animate().translationX(0).translationY(exit ? getHeight() : 0).scaleX(exit ? 0.5f : 1f)
                        .scaleY(exit ? 0.5f : 1f).alpha(exit ? 0f : 1f).setDuration(DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (listener == null) {
                                    return;
                                }
                                if (exit) {
                                    listener.onExitAnimationEnd();
                                } else {
                                    listener.onRestorationAnimationEnd();
                                }
                            }
                        });
                break;
            default:
                break;
        }
        return true;
    }
}
