package com.oblatia.sdk.common.image.loaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.DisplayOptions;
import com.quavolix.frescopainter.IFrescoImageView;

/** An image loading engine for ImageLoader2: resources, urls, files and rounded images, and the requests of a context. */
public abstract class AbstractImageLoader {

    /** Told about one load; each step is optional. */
    public interface onCallBack {
        default void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... extras) {
        }

        default void onFail(String url, Object... extras) {
        }

        default void onProgress(int current, int total) {
        }

        default void onExtend(Object... extras) {
        }
    }

    /** The listener form of onCallBack. */
    public interface ImageLoadListener extends onCallBack {
    }

    public abstract void loadResource(Context context, IFrescoImageView view, int resId, DisplayOptions options, onCallBack callBack);

    public abstract void loadUrl(Context context, IFrescoImageView view, String url, DisplayOptions options, onCallBack callBack);

    public abstract void loadFile(String path, DisplayOptions options, onCallBack callBack);

    public abstract void loadRounded(Context context, IFrescoImageView view, String url, DisplayOptions options, onCallBack callBack);

    public abstract void pauseRequests(Context context, Object tag);

    public abstract void resumeRequests(Context context, Object tag);

    public abstract void stopRequests(Context context, Object tag);

    public abstract void clearCache(Context context, Object tag);
}
