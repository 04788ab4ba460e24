package com.oblatia.sdk.common.image.model;

/** A width and height in pixels. */
public class ImageWH {
    private final int width;
    private final int height;

    public ImageWH(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
