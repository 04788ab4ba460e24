/*
 * No-op image-loader callback: each of the four methods ignores its arguments and returns at once,
 * so success, failure, progress and extension events have no effect.
 */
package com.oblatia.yunqi.base.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

public class EmptyImageLoadCallback implements AbstractImageLoader.onCallBack {
    @Override
    public void onSuccess(ImageView img, Bitmap bitmap, String url, Object... objects) {

    }

    @Override
    public void onFail(String failReason, Object... obj) {

    }

    @Override
    public void onProgress(int current, int total) {

    }

    @Override
    public void onExtend(Object... obj) {

    }
}
