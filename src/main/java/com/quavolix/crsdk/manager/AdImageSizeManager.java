/*
 * Holds fixed image dimensions, the scale type for the open-screen image, and a helper that picks
 * the size for three-image layouts; the private constructor keeps it from being instantiated. Each
 * call to the helper returns a new ImageSize.
 */
package com.quavolix.crsdk.manager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.oblatia.sdk.common.image.model.ImageSize;

public class AdImageSizeManager {
    private AdImageSizeManager() {
    }

    //闪屏焦点图
    public static final ScalingUtils.ScaleType OPEN_SCREEN_IMG = ScalingUtils.ScaleType.FIT_XY;
    // 所有的尺寸重新定义缩写：W代表宽度，H代表高度，100代表后面的值
    public static final int IMG_W_640 = 640;//图片宽度
    public static final int IMG_W_320 = 320;//图片宽度
    public static final int IMG_W_100 = 100;//图片宽度
    public static final int IMG_W_750 = 750;//图片宽度
    public static final int IMG_H_1080 = 1080;//图片高度
    public static final int IMG_H_200 = 200;//图片高度
    public static final int IMG_H_300 = 300;//图片高度
    public static final int IMG_H_113 = 113;//图片高度
    public static final int IMG_H_360 = 360;//图片高度
    public static final int IMG_H_115 = 115;//图片高度
    public static final int IMG_H_96 = 96;//图片高度
    public static final int IMG_H_30 = 30;//图片高度
    public static final int IMG_H_264 = 264;//图片高度

    /**
     * Square layouts get ImageSize(1, 1); all others get ImageSize(113, 80).
     */
    public static ImageSize getThreeImageSize(boolean isSquare) {
        if (isSquare) {
            return new ImageSize(1, 1);
        }
        return new ImageSize(113, 80);
    }

}
