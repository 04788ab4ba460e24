package com.oblatia.sdk.common.image.listener;

/** The image load callback (callback.ImageLoadCallback) under the listener package, where the ad SDK looks for it. */
public class ImageLoadCallback extends com.oblatia.sdk.common.image.callback.ImageLoadCallback {
}
