/*
 * Maps drawable-state specs to view Animations and plays the animation of the first matching spec
 * whenever the state changes; entries keep insertion order, so earlier specs win. The view is held
 * through a WeakReference, while currentState and currentAnimation record what is playing.
 * attachView binds or releases a view, applyState switches entries, and the listener installed by
 * addState clears currentAnimation when that animation ends.
 */
package com.velmefen.seeyou.ui.widget;

import android.util.StateSet;
import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StateListAnimator {
    private final ArrayList<StateAnimatorEntry> states = new ArrayList<StateAnimatorEntry>();
    private WeakReference<View> viewRef;
    private StateAnimatorEntry currentState = null;
    private Animation currentAnimation = null;

    static class StateAnimatorEntry {
        final int[] stateSpec;
        final Animation animation;

        Animation getAnimation() {
            return animation;
        }

        int[] getStateSpec() {
            return stateSpec;
        }

        private StateAnimatorEntry(int[] stateSpec, Animation animation) {
            this.stateSpec = stateSpec;
            this.animation = animation;
        }
    }

    /**
     * Clears the view's animation only if it is still the one this animator started, then forgets
     * it.
     */
    private void clearCurrentAnimation() {
        if (currentAnimation != null) {
            View view = getView();

            if (view != null && view.getAnimation() == currentAnimation) {
                view.clearAnimation();
            }

            currentAnimation = null;
        }
    }

    /**
     * Called only while a view is attached; removes any of this animator's animations from it, not
     * just the current one, then resets view, state and animation.
     */
    private void releaseView() {
        View view = getView();

        int len = states.size();

        for (int i = 0; i < len; i++) {
            Animation animation = states.get(i).animation;

            if (view.getAnimation() == animation) {
                view.clearAnimation();
            }
        }

        this.viewRef = null;
        this.currentState = null;
        this.currentAnimation = null;
    }

    /**
     * currentAnimation is recorded even if the view has already been collected.
     */
    private void startStateAnimation(StateAnimatorEntry newState) {
        currentAnimation = newState.animation;

        View view = getView();

        if (view != null) {
            view.startAnimation(currentAnimation);
        }
    }

    public void addState(int[] specs, Animation animation, final Animation.AnimationListener listener) {
        StateAnimatorEntry entry = new StateAnimatorEntry(specs, animation);
        // Replaces any listener already on animation; the wrapper forwards each callback to
        // listener when it is non-null.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the field only if the ended animation is still current, so an older one
                // finishing does not wipe a newer one.
                if (currentAnimation == animation) {
                    currentAnimation = null;
                }

                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }
        });

        states.add(entry);
    }

    Animation getCurrentAnimation() {
        return currentAnimation;
    }

    View getView() {
        return viewRef == null ? null : viewRef.get();
    }

    ArrayList<StateAnimatorEntry> getStates() {
        return states;
    }

    /**
     * Unlike clearCurrentAnimation, keeps currentAnimation and currentState, so applyState with
     * the same state will not restart it.
     */
    public void stopCurrentAnimation() {
        if (currentAnimation != null) {
            View view = getView();

            if (view != null && view.getAnimation() == currentAnimation) {
                view.clearAnimation();
            }
        }
    }


    /**
     * Example: with entries {pressed} then an empty spec, which matches any state, a pressed state
     * picks the first and any other state the second. No match clears the running animation and
     * starts nothing, and a new animation starts only while the view is VISIBLE. viewRef is read
     * directly, so attachView must have set a view first.
     */
    void applyState(int[] state) {
        StateAnimatorEntry newEntry = null;
        for (StateAnimatorEntry entry : states) {
            if (StateSet.stateSetMatches(entry.stateSpec, state)) {
                newEntry = entry;
                break;
            }
        }

        if (newEntry != this.currentState) {
            if (this.currentState != null) {
                clearCurrentAnimation();
            }

            this.currentState = newEntry;
            View view = viewRef.get();

            if (newEntry != null && view != null && view.getVisibility() == View.VISIBLE) {
                startStateAnimation(newEntry);
            }
        }
    }

    /**
     * Passing null releases the current view; passing a different view releases the old one first.
     */
    void attachView(View view) {
        View currentView = getView();

        if (currentView != view) {
            if (currentView != null) {
                releaseView();
            }

            if (view != null) {
                viewRef = new WeakReference<View>(view);
            }
        }
    }
}
