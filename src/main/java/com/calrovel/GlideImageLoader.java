/*
 * Adapts the chat SDK's image-loader interface to Glide. An asynchronous load decodes the URI into
 * a Bitmap resized to the requested width and height, and hands it to the SDK's listener.
 * Synchronous loading is not provided.
 */
package com.calrovel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.glide.GlideApp;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader
{
    private static final String TAG = "UILImageLoader";

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // Any exception raised while building or starting the Glide request is printed and
        // swallowed, so in that case the listener is never called.
        try {
            // A Glide request made with the application context is bound to the application's
            // lifetime rather than to any single page.
            Context context = AppContextHolder.getContext();
            GlideApp.with(context)
                    .asBitmap()
                    .load(uri)
                    .override(width, height)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // On failure only the base behaviour runs, and the listener receives
                            // no callback.
                            super.onLoadFailed(errorDrawable);

                        }

                        @Override
                        public void onResourceReady(
                                Bitmap resource,
                                Transition<? super Bitmap> transition) {
                            listener.onLoadComplete(resource);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 不提供同步加载，始终返回 null。
     */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }

}
