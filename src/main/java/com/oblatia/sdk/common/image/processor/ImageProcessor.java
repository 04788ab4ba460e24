package com.oblatia.sdk.common.image.processor;

/** Told of each image url that ImageLoader2 loads. */
public interface ImageProcessor {
    void process(String url);
}
