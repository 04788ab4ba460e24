/*
 * Fixed ad image sizes as width and height pixel pairs, handed out as ImageSize objects.
 */
package com.quavolix.crsdk.model;

import com.oblatia.sdk.common.image.model.ImageSize;

public enum ImageAdType {
    OPENSCREENITEM_HALF(750, 1080), //开屏广告半屏模式
    MY_TAB(640, 200), //我的tab的广告图
    MESSAGE(640, 115), //消息tab的广告图,5.6比例
    EVALUATION(640, 264),//评测广告图，宽风格
    DEFAULT_BIG_IMAGE(640, 360), //宽风格
    PHTOTALBUM_LOGO(100, 30),
    ONLYOU_IMAGE(320, 113); // only you 顶部的logo

    private ImageAdType(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    private int mWidth;
    private int mHeight;

    public ImageSize getSize() {
        // Builds a new ImageSize on each call, so no instance is shared between callers.
        return new ImageSize(mWidth, mHeight);
    }
}
