package com.velmefen.seeyou.community.ui.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.filter.IterativeBoxBlurFilter;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melnerix.ifunctions.IAction;
import com.melnerix.ifunctions.IConsumer;

/** Blurs images for the community views: a bitmap off the main thread, or an address through Fresco. */
public class BlurImageLoader {

    /** Blurs a copy of the bitmap on a background thread and hands it to the consumer there. */
    public static void blurBitmap(Activity activity, final Bitmap bitmap, final int radius, final IConsumer<Bitmap> consumer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                IterativeBoxBlurFilter.boxBlurBitmapInPlace(copy, 1, radius);
                consumer.accept(copy);
            }
        }).start();
    }

    /** Loads the image into the view blurred, then runs success or fail. */
    public static void displayBlur(SimpleDraweeView view, String url, int iterations, int radius, final IAction success, final IAction fail) {
        BlurPostProcessor blur = new BlurPostProcessor(radius, view.getContext(), iterations);
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setPostprocessor(blur).build())
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        if (success != null) success.run();
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        if (fail != null) fail.run();
                    }
                })
                .build());
    }
}
