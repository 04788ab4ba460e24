/*
 * Glide resource for a GifDrawable whose recycle step calls the drawable's own recycle instead of
 * the base class's.
 */
package com.library.util.glide.cache;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.resource.SimpleResource;

import pl.droidsonroids.gif.GifDrawable;

public class GifDrawableResource extends SimpleResource<GifDrawable> {
    public GifDrawableResource(@NonNull GifDrawable data) {
        super(data);

    }

    @Override
    public void recycle() {
        get().recycle();
    }
}
