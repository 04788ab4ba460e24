package com.oblatia.sdk.common.image.loader.listener;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

/** The image load callback under the name that the ad pages use. */
public interface ImageLoadListener extends AbstractImageLoader.onCallBack {
}
