package com.oblatia.sdk.common.image.model;

/** A width and height in pixels. */
public class ImageSize extends com.oblatia.sdk.common.image.size.ImageWH {
    public ImageSize(int width, int height) {
        super(width, height);
    }
}
