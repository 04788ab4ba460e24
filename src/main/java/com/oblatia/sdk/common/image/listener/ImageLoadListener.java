package com.oblatia.sdk.common.image.listener;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

/** Names of the image load callback. */
public class ImageLoadListener {
    public interface Callback extends AbstractImageLoader.onCallBack {
    }

    public interface SimpleImageLoadListener extends AbstractImageLoader.onCallBack {
    }

    public interface ImageCallback extends AbstractImageLoader.onCallBack {
    }
}
