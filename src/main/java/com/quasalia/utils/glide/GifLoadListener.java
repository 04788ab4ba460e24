/*
 * Glide request listener for a GIF that should play once. When the GifDrawable is ready, it limits
 * playback to one loop and estimates that loop's length by summing the decoder's per-frame delays.
 * After that delay it hands control to GifCompleteAction on the main thread, which reads the three
 * fields. Load failures go to Glide's default handling.
 */
package com.quasalia.utils.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quasalia.utils.ReflectFieldUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;

class GifLoadListener implements RequestListener<GifDrawable>{
    final int completeResId;
    final ImageView imageView;
    final GlideUtil.IGifCompleteListener listener;
    GifLoadListener(int completeResId, ImageView imageView, GlideUtil.IGifCompleteListener listener) {
        this.completeResId = completeResId;
        this.imageView = imageView;
        this.listener = listener;
    }
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        // Returning false lets Glide apply its own error handling, and no completion callback is
        // scheduled on failure.
        return false;
    }
    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        // The reflection runs on the io scheduler, and observeOn moves the delayed emission to the
        // main thread so GifCompleteAction may touch the ImageView.
        Observable.just(resource).flatMap(new Func1<GifDrawable, Observable<?>>() {
            @Override
            public Observable<?> call(GifDrawable gifDrawable) {
                // 通过反射取出gif解码器，累加每一帧的时长
                int totalDuration = 0;
                try {
                    // With one loop, the summed delays match how long the animation plays.
                    gifDrawable.setLoopCount(1);
                    Drawable.ConstantState constantState = gifDrawable.getConstantState();
                    if(constantState!=null){
                        // The decoder is reached by reflection through the frameLoader and
                        // gifDecoder fields. If any step fails, the duration stays 0 and
                        // completion fires without waiting.
                        Object frameLoaderField = ReflectFieldUtils.getFieldValue(constantState,"frameLoader");
                        if(frameLoaderField!=null){
                            Object gifDecoderField = ReflectFieldUtils.getFieldValue(frameLoaderField,"gifDecoder");
                            if(gifDecoderField!=null&&gifDecoderField instanceof GifDecoder){
                                GifDecoder gifDecoder = (GifDecoder) gifDecoderField;
                                int duration = 0;
                                try {
                                    for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                        duration += gifDecoder.getDelay(i);
                                    }
                                }catch (Throwable throwable){

                                }
                                // If getDelay throws partway, the delays summed so far are kept.
                                // For example, frames of 100, 100 and 200 ms give 400 ms, but a
                                // failure on the third frame gives 200.
                                totalDuration = duration;
                            }
                        }

                    }
                }catch (Throwable throwable){}
                return Observable.just(gifDrawable).delay(totalDuration, TimeUnit.MILLISECONDS);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new GifCompleteAction(this));

        // False lets Glide still set the drawable into the ImageView while the completion timer
        // runs alongside.
        return false;
    }
}
