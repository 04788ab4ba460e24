package com.oblatia.sdk.common.image.size;

/** Another name of the image size; model.ImageSize holds it. */
public class ImageSize extends com.oblatia.sdk.common.image.model.ImageSize {
    public ImageSize(int width, int height) {
        super(width, height);
    }
}
