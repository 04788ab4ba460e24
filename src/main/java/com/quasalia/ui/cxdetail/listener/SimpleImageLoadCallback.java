/*
 * Adapts the image loader callback so subclasses override only onFailed and onSucceeded; the
 * public handlers forward to them inside try blocks, so an exception from a subclass is printed
 * rather than thrown back to the loader.
 */
package com.quasalia.ui.cxdetail.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

/**
 * 简化的图片加载回调
 */

public class SimpleImageLoadCallback implements AbstractImageLoader.onCallBack
{
    @Override
    public void onFail(String url, Object... extras) {
        try {
            onFailed(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing by default, and extras are not passed on.
     */
    protected void onFailed(String url) {

    }

    @Override
    public void onSuccess(ImageView iv, Bitmap bitmap, String url, Object... extras) {
        try {
            onSucceeded(iv, bitmap, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExtend(Object... extras) {

    }

    protected void onSucceeded(ImageView iv, Bitmap bitmap, String url) {

    }

    @Override
    public void onProgress(int current, int total) {

    }
}
