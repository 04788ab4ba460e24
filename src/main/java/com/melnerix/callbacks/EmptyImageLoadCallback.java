/*
 * No-op implementation of the image loader's onCallBack. Every callback ignores its arguments, for
 * loads whose caller needs no success, failure or progress notification.
 */
package com.melnerix.callbacks;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

public class EmptyImageLoadCallback implements AbstractImageLoader.onCallBack {
    @Override
    public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... objects) {

    }

    @Override
    public void onFail(String url, Object... objects) {

    }

    @Override
    public void onProgress(int current, int total) {

    }

    @Override
    public void onExtend(Object... objects) {

    }
}
