/*
 * Configures and starts a view animation through a fluent Builder. The Builder collects duration
 * (1000 ms by default), delay, repeat count, interpolator, pivot and listeners. into() copies them
 * into a YoYo, whose prepareAnimator applies them to the BaseViewAnimator, starts it at once and
 * returns a Player that can stop it. Repeats come from an extra listener that restarts the
 * animator on each end until the count of starts reaches repeatCount, and that stops repeating on
 * cancel.
 */
package com.oblatia.yunqi.base.third.anim_yoyo;

import android.animation.Animator;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class YoYo {

    /**
     * Repeat count meaning repeat without end; setRepeatCount accepts it as the only negative
     * value.
     */
    public static final int INFINITE = -1;
    /**
     * Marks a pivot the caller did not set; prepareAnimator then centres the pivot on the view's
     * measured size.
     */
    public static final float UNSET = Float.MAX_VALUE;
    private static final long NO_DELAY = 0;
    private static final long DEFAULT_DURATION = 1000;

    private BaseViewAnimator animator;
    private long duration;
    private long delay;
    private boolean repeatEnabled;
    private long repeatCount;
    private Interpolator interpolator;
    private float pivotX;
    private float pivotY;
    private List<Animator.AnimatorListener> listeners;
    private View target;


    /**
     * Applies every copied setting to the animator and starts it, so target must already be set by
     * into.
     */
    private BaseViewAnimator prepareAnimator() {
        animator.setTarget(target);

        // Example: an unset pivot on a view measured 200 wide gives pivotX 100; a view not yet
        // measured reports 0, so the pivot sits at its left or top edge.
        if (pivotX != UNSET) {
            target.setPivotX(pivotX);
        } else {
            ViewCompat.setPivotX(target, target.getMeasuredWidth() / 2.0f);
        }

        if (pivotY != UNSET) {
            target.setPivotY(pivotY);
        } else {
            ViewCompat.setPivotY(target, target.getMeasuredHeight() / 2.0f);
        }

        // The Builder's interpolator defaults to null and is passed on unchanged.
        animator.setDuration(duration)
                .setInterpolator(interpolator)
                .setStartDelay(delay);

        if (listeners.size() > 0) {
            for (Animator.AnimatorListener listener : listeners) {
                animator.addAnimatorListener(listener);
            }
        }

        if (repeatEnabled) {
            animator.addAnimatorListener(new Animator.AnimatorListener() {

                // Counts start events for this YoYo and is never reset, so the limit spans all
                // restarts.
                private long count = 0;

                @Override
                public void onAnimationStart(Animator animation) {
                    count++;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!repeatEnabled) {
                        return;
                    }
                    // Example with repeatCount 2: the first end sees count 1 and restarts; if the
                    // restart fires a start, the next end sees 2 and stops, two plays in all. With
                    // repeatCount 1 it never restarts.
                    if (repeatCount == INFINITE || count < repeatCount) {
                        animator.restart();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Writes the outer fields, so an end event after a cancel finds repeatEnabled
                    // false and does not restart.
                    repeatCount = 0;
                    repeatEnabled = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // Left Blank
                }
            });
        }
        animator.animate();
        return animator;
    }

    /**
     * Uses the animator returned by the given Techniques value; withAnimator uses the caller's
     * instance directly.
     */
    public static Builder withTechnique(Techniques techniques) {
        return new Builder(techniques);
    }

    public static Builder withAnimator(BaseViewAnimator animation) {
        return new Builder(animation);
    }


    /**
     * No-op base that lets onStart, onEnd, onCancel and onRepeat override a single event.
     */
    private static class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {
            // Left Blank
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Left Blank
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            // Left Blank
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            // Left Blank
        }
    }

    /**
     * Handle returned by into; it queries and stops the animator started there.
     */
    public static final class Player {
        private BaseViewAnimator animator;
        private View target;

        private Player(BaseViewAnimator animator, View target) {
            this.target = target;
            this.animator = animator;
        }

        public boolean isRunning() {
            return animator.isRunning();
        }

        public boolean isPaused() {
            return animator.isPaused();
        }

        public void stop() {
            stopAndReset(true);
        }

        /**
         * With reset, the animator is asked to restore the original target; stop always resets.
         */
        public void stopAndReset(boolean reset) {
            animator.cancel();
            if(reset){
                animator.reset(target);
            }
        }
    }


    public static final class Builder {
        private long duration;
        private long delay;
        private boolean repeat;
        private long repeatCount;
        private Interpolator interpolator;
        private List<Animator.AnimatorListener> listeners = new ArrayList<>();
        private BaseViewAnimator animator;
        /**
         * Both pivots start unset, so without setPivot the view's centre is used.
         */
        private float pivotX = UNSET, pivotY = UNSET;

        private View target;

        private Builder(BaseViewAnimator animation) {
            this.duration = DEFAULT_DURATION;
            this.delay = NO_DELAY;
            this.repeat = false;
            this.repeatCount = 0;
            this.animator = animation;
        }


        private Builder(Techniques techniques) {
            this.duration = DEFAULT_DURATION;
            this.delay = NO_DELAY;
            this.repeat = false;
            this.repeatCount = 0;
            this.animator = techniques.getAnimator();
        }


        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }


        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        /**
         * Example: -1 repeats forever, 0 turns repeats off, 3 enables them with a limit of three
         * starts; -2 or lower throws.
         */
        public Builder setRepeatCount(int repeatCount) {
            if (repeatCount < -1) {
                throw new RuntimeException("Can not be less than -1, -1 is infinite loop");
            }
            this.repeat = repeatCount != 0;
            this.repeatCount = repeatCount;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder setPivot(float x, float y) {
            this.pivotX = x;
            this.pivotY = y;
            return this;
        }

        public Builder setPivotX(float x) {
            this.pivotX = x;
            return this;
        }

        public Builder setPivotY(float y) {
            this.pivotY = y;
            return this;
        }

        public Builder addListener(Animator.AnimatorListener listener) {
            listeners.add(listener);
            return this;
        }

        /**
         * Each of these helpers wraps the callback in a listener that reacts to one event only;
         * listeners keep the order they were added in.
         */
        public Builder onStart(final AnimatorCallback callback) {
            listeners.add(new EmptyAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    callback.Call(animation);
                }
            });
            return this;
        }

        public Builder onEnd(final AnimatorCallback callback) {
            listeners.add(new EmptyAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    callback.Call(animation);
                }
            });
            return this;
        }


        public Builder onCancel(final AnimatorCallback callback) {
            listeners.add(new EmptyAnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    callback.Call(animation);
                }
            });
            return this;
        }


        public Builder onRepeat(final AnimatorCallback callback) {
            listeners.add(new EmptyAnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    callback.Call(animation);
                }
            });
            return this;
        }

        /**
         * Starts the animation at once. The YoYo shares this Builder's listener list and animator,
         * so calling into again on the same Builder reuses them.
         */
        public Player into(View target) {
            this.target = target;
            return new Player(new YoYo(this).prepareAnimator(), this.target);
        }

    }


    public interface AnimatorCallback {
        void Call(Animator animator);
    }

    /**
     * Copies every Builder setting; the listener list is shared by reference, not copied.
     */
    private YoYo(Builder builder) {
        this.animator = builder.animator;
        this.duration = builder.duration;
        this.delay = builder.delay;
        this.repeatEnabled = builder.repeat;
        this.repeatCount = builder.repeatCount;
        this.interpolator = builder.interpolator;
        this.pivotX = builder.pivotX;
        this.pivotY = builder.pivotY;
        this.listeners = builder.listeners;
        this.target = builder.target;
    }
}
