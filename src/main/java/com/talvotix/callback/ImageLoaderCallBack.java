/*
 * Lets subclasses react to image loads by overriding two hooks: onSuccess and onFail forward to
 * handleOnSccess and handleOnFail, which do nothing by default. Progress and extension events are
 * ignored.
 */
package com.talvotix.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

public class ImageLoaderCallBack implements AbstractImageLoader.onCallBack {

    protected void handleOnSccess(ImageView imageView, Bitmap bitmap, String url){

    }

    protected void handleOnFail(String url){

    }

    @Override
    public void onProgress(int current, int total) {

    }

    @Override
    public void onExtend(Object... params) {

    }

    @Override
    public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... params) {
        // An exception thrown by a subclass hook is printed here instead of propagating into the
        // loader that called this callback.
        try {
            handleOnSccess(imageView,bitmap,url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFail(String url, Object... params) {
        try {
            handleOnFail(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
