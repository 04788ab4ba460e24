package com.library.util.glide.target;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a bitmap with rounded corners.
 */
public class RoundedImageViewTarget extends ImageViewTarget<Drawable> {

    private Context context;
    private int cornerRadius;

    /**
     * Constructor for RoundedImageViewTarget with cornerSize
     *
     * @param view   ImageView
     * @param context   Context
     * @param cornerSize corner size
     */
    public RoundedImageViewTarget(ImageView view, Context context, int cornerSize) {
        super(view);
        this.context = context;
        this.cornerRadius = cornerSize;
    }

    @Override
    public void onResourceReady(Drawable resource,
                                @Nullable Transition<? super Drawable> transition) {
        // Only BitmapDrawable results are rounded; any other drawable, such as an animated GIF, is
        // shown as it is. The transition is ignored.
        if (!(resource instanceof BitmapDrawable)) {
            setResource(resource);
            return;
        }
        final RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(),
                ((BitmapDrawable) resource).getBitmap());
        roundedBitmapDrawable.setAntiAlias(true);
        // cornerRadius is in pixels, as passed to the constructor.
        roundedBitmapDrawable.setCornerRadius(cornerRadius);
        setResource(roundedBitmapDrawable);
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        view.setImageDrawable(resource);
    }
}
