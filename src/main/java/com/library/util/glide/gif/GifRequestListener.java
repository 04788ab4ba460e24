/*
 * Displays a loaded FrameSequenceDrawable in an ImageView itself, through a drawable shared by
 * cache key. On success it switches the view to a software layer, reuses or creates the drawable
 * in FrameSequenceCache, applies the loop behaviour and sets it on the view. It returns true so
 * Glide skips its own display. On failure it resets the layer type and returns false, leaving
 * error handling to Glide. Both callbacks cast the target, so it must be an ImageViewTarget around
 * an ImageView.
 */
package com.library.util.glide.gif;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.rastermill.FrameSequenceDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.library.util.glide.FrameSequenceCache;

public class GifRequestListener implements RequestListener<FrameSequenceDrawable> {

    private String cacheKey;


    /**
     * 播放动画的模式
     */
    private int loopBehavior = 3;

    public GifRequestListener(int loopBehavior) {
        this.loopBehavior = loopBehavior;
    }

    public GifRequestListener(int loopBehavior, String cacheKey) {
        this.loopBehavior = loopBehavior;
        this.cacheKey = cacheKey;
    }


    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<FrameSequenceDrawable> target, boolean isFirstResource) {
        ImageView userHead = ((ImageView)((ImageViewTarget) target).getView());
        // setLayerType exists only from Honeycomb on, so older versions skip it.
        if (Build.VERSION_CODES.HONEYCOMB <= android.os.Build.VERSION.SDK_INT) {
            userHead.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(FrameSequenceDrawable resource, Object model, com.bumptech.glide.request.target.Target<FrameSequenceDrawable> target, DataSource dataSource, boolean isFirstResource) {
        ImageView userHead = ((ImageView)((ImageViewTarget) target).getView());
        if (Build.VERSION_CODES.HONEYCOMB <= android.os.Build.VERSION.SDK_INT) {
            userHead.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Views loaded with the same key share one drawable, and this listener's loop behaviour
        // replaces whatever the cached one had.
        FrameSequenceDrawable drawable = FrameSequenceCache.getInstance().get(cacheKey);
        if (drawable == null) {
            drawable = new FrameSequenceDrawable(resource.getFramSequence());
            FrameSequenceCache.getInstance().put(cacheKey, drawable);
        }
        drawable.setLoopBehavior(loopBehavior);
        userHead.clearAnimation();
        userHead.setImageDrawable(drawable);
        return true;
    }

}
