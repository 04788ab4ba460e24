package com.oblatia.sdk.common.image.loader;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

/** Names of the image load callback. */
public class ImageLoadCallback {
    public interface OnImageLoadListener extends AbstractImageLoader.onCallBack {
    }
}
