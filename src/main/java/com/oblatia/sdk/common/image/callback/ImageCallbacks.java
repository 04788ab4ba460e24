package com.oblatia.sdk.common.image.callback;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

/** Names of the image load callback. */
public class ImageCallbacks {
    public interface Listener extends AbstractImageLoader.onCallBack {
    }

    public interface ImageLoadListener extends AbstractImageLoader.onCallBack {
    }
}
