package com.oblatia.sdk.common.image.ratio;

/** A width to height ratio, such as 16:9. */
public class AspectRatio {
    private final int widthRatio;
    private final int heightRatio;

    public AspectRatio(int widthRatio, int heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    public int getWidthRatio() {
        return widthRatio;
    }

    public int getHeightRatio() {
        return heightRatio;
    }
}
