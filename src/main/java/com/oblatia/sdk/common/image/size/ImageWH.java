package com.oblatia.sdk.common.image.size;

/** Another name of the width and height pair. */
public class ImageWH extends com.oblatia.sdk.common.image.model.ImageWH {
    public ImageWH(int width, int height) {
        super(width, height);
    }
}
