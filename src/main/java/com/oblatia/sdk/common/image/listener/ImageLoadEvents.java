package com.oblatia.sdk.common.image.listener;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

/** Names of the image load callback. */
public class ImageLoadEvents {
    public interface Listener extends AbstractImageLoader.onCallBack {
    }
}
