package com.oblatia.sdk.common.image.loader;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

/** Names of the image load callback. */
public class ImageLoadHelper {
    public interface OnImageLoadListener extends AbstractImageLoader.onCallBack {
    }
}
