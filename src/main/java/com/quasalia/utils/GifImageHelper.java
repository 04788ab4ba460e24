/*
 * Plays a GIF resource once in an ImageView, shows a static placeholder bitmap until playback
 * starts, and fades a container view in after playback stops. showImage picks the path from state:
 * 0 shows the static image, 1 loads and plays from the first frame, 2 resumes the current
 * drawable, and 3 keeps it. playGifFrames reaches Glide's GifDecoder by reflection, adds up the
 * remaining frame delays and posts GifFrameRunnable on the container. That runnable polls until
 * the drawable stops and then calls fadeIn. clearAnimations, run at the start of each showImage,
 * removes any pending poll.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.library.util.glide.BaseGlideUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.glide.GlideApp;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class GifImageHelper {
    private ImageView imageView;
    private View containerView;
    private ImageView placeholderImage;
    private Activity activity;
    /**
     * 0 static, 1 play from start, 2 resume, 3 keep current. playGifFrames reads it and getMode
     * returns it.
     */
    private int state;
    /**
     * The Glide load model, an int, reused by fadeIn to reload the placeholder.
     */
    private int mode;

    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    /**
     * The single poller posted on containerView; clearAnimations removes it and sets it to null.
     */
    private GifFrameRunnable frameRunnable;

    public GifImageHelper(Activity activity,
                          ImageView imageView,
                          ImageView placeholderImage,
                          View containerView) {
        this.imageView = imageView;
        this.containerView = containerView;
        this.placeholderImage = placeholderImage;
        this.activity = activity;

        state = 0;
    }

    private GifDrawable getGifDrawable() {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof GifDrawable) {
            return (GifDrawable) drawable;
        }
        return null;
    }

    private void playGifFrames(GifDrawable drawable) {
        if (drawable == null) {
            return;
        }
        try {
            Drawable.ConstantState constantState = drawable.getConstantState();
            if (constantState != null) {
                // Reads the private fields "frameLoader" and then "gifDecoder" by name; if either
                // lookup yields nothing or throws, playback is skipped and the placeholder stays
                // visible.
                Object frameLoader = ReflectFieldUtils.getFieldValue(constantState, "frameLoader");
                if (frameLoader != null) {
                    Object object = ReflectFieldUtils.getFieldValue(frameLoader, "gifDecoder");
                    if (object != null && object instanceof GifDecoder) {
                        GifDecoder decoder = (GifDecoder) object;

                        int size = drawable.getFrameCount();
                        int duration = 0;
                        // In state 2 only the frames from the current index onward count. Example:
                        // 10 frames of 100 ms resumed at index 4 gives 600 ms.
                        int fromIndex = state == 2 ? drawable.getFrameIndex() : 0;

                        // total delay of the frames still to be shown
                        for (int i = fromIndex; i < size; i++) {
                            duration += decoder.getDelay(i);
                        }

                        // Only state 1 restarts and only state 2 resumes; other states leave the
                        // drawable as it is here.
                        if(state == 1) {
                            drawable.startFromFirstFrame();
                        } else if (state == 2) {
                            drawable.start();
                        }
                        setPlaceholderVisibility(View.GONE);

                        if (containerView != null) {
                            // Both branches bind the same way; the existing instance is reused
                            // when there is one.
                            if (frameRunnable == null) {
                                frameRunnable = new GifFrameRunnable();
                                frameRunnable.bind(decoder, drawable, containerView);
                            } else {
                                frameRunnable.bind(decoder, drawable, containerView);
                            }
                            // First check comes once the remaining delays have passed; if the
                            // drawable is still running then, the runnable rechecks after each
                            // frame's delay.
                            containerView.postDelayed(frameRunnable, duration);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopAndClear() {
        GifDrawable drawable = getGifDrawable();

        if (drawable != null && drawable.isRunning()) {
            drawable.stop();
        }
        clearAnimations();
    }

    private void setPlaceholderVisibility(int visibility) {
        if (placeholderImage.getVisibility() != visibility) {
            placeholderImage.setVisibility(visibility);
        }
    }

    /**
     * Returns the state field, not mode.
     */
    public int getMode() {
        return state;
    }

    /**
     * Animates alpha from 1 to 0 over 300 ms and then hides the container. The animator is built
     * once and reused until clearAnimations drops it.
     */
    public void fadeOut() {
        if (containerView != null) {
            if (hideAnimator == null) {
                hideAnimator = ObjectAnimator.ofFloat(containerView, "alpha", 1.0f, 0.0f);
                hideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        containerView.setVisibility(View.GONE);
                        containerView.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                hideAnimator.setDuration(300);
            }
            hideAnimator.start();
        }
    }

    public void showImage(int state, int mode) {
        try {
            if (imageView == null || activity == null) {
                return;
            }

            if (activity.isFinishing()) {
                return;
            }

            // Both are stored before stopAndClear, which removes any pending poll so an earlier
            // playback cannot trigger fadeIn.
            this.mode = mode;
            this.state = state;

            stopAndClear();

            // State 3 keeps an existing GIF drawable as it is after stopping; without one it falls
            // back to the static image.
            if (this.state == 3) {
                Drawable drawable = getGifDrawable();
                if (drawable != null) {
                    return;
                }

                this.state = 0;
            }

            if (this.state == 0) {
                loadStaticImage(mode);
            } else {

                // State 2 resumes the current drawable; without one it becomes state 1 and loads
                // afresh.
                if (this.state == 2) {
                    Drawable drawable = getGifDrawable();
                    if (drawable != null) {
                        playGifFrames((GifDrawable) drawable);
                        return;
                    }
                    this.state = 1;
                }

                // Loads mode as a GIF with no disk or memory cache. onResourceReady returns true
                // because it sets the drawable itself; a failure returns false and leaves handling
                // to Glide.
                BaseGlideUtil.getRequestManager(activity).asGif().load(mode).listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.setImageDrawable(resource);
                        // One loop lets playback end, so the poller sees isRunning false and fades
                        // the container in.
                        resource.setLoopCount(1);

                        playGifFrames(resource);
                        return true;
                    }
                }).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The animators are only dereferenced, not cancelled, so one already started keeps running and
     * the next fade builds a new one.
     */
    public void clearAnimations() {
        if (frameRunnable != null) {
            containerView.removeCallbacks(frameRunnable);
            frameRunnable = null;
        }

        if (containerView != null) {
            containerView.clearAnimation();
        }

        if (hideAnimator != null) {
            hideAnimator = null;
        }

        if (showAnimator != null) {
            showAnimator = null;
        }
    }

    /**
     * Shows the placeholder and loads mode into it as a bitmap, with Glide's default caching.
     */
    public void loadStaticImage(int mode) {
        setPlaceholderVisibility(View.VISIBLE);
        GlideApp.with(activity).asBitmap().load(mode).into(placeholderImage);
    }

    public void fadeIn() {
        if (containerView != null) {
            // Reloads the static image first, so after a GIF ends the container fades in showing
            // the placeholder.
            loadStaticImage(mode);

            containerView.setVisibility(View.VISIBLE);

            // The container is made visible before the alpha animation from 0 to 1 over 300 ms
            // starts.
            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(containerView, "alpha", 0.0f, 1.0f);
                showAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        containerView.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                showAnimator.setDuration(300);
            }
            showAnimator.start();
        }
    }

    /**
     * Polls playback: once the drawable stops running it fades the container in; otherwise it
     * waits the delay of the frame at index drawable.getFrameIndex() and checks again.
     */
    private class GifFrameRunnable implements Runnable {
        private GifDecoder decoder;
        private GifDrawable drawable;
        private View view;

        public void bind(GifDecoder decoder, GifDrawable drawable, View view) {
            this.decoder = decoder;
            this.drawable = drawable;
            this.view = view;
        }

        @Override
        public void run() {
            try {
                if (view != null && drawable != null) {
                    // Once playback has stopped, the container fades in and polling ends.
                    if (!drawable.isRunning()) {
                        fadeIn();
                        return;
                    }

                    if (decoder == null) {
                        return;
                    }

                    // If clearAnimations has dropped the shared field, a fresh poller is created;
                    // the shared field, not this instance, is rebound and posted.
                    if (frameRunnable == null) {
                        frameRunnable = new GifFrameRunnable();
                    }
                    frameRunnable.bind(decoder, drawable, view);
                    // Waits for the delay of the frame now showing and then checks again.
                    view.postDelayed(frameRunnable , decoder.getDelay(drawable.getFrameIndex()));
                }
            } catch (Exception e) {
                // Exceptions are reported to the crash reporter and then swallowed.
                CrashReporter.reportTryCatchException(AppContextHolder.getContext(), e);
                e.printStackTrace();
            }
        }
    }
}
