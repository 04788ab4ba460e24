package com.quasalia.view.cropper.util;

/**
 * 裁剪框的宽高与宽高比计算
 */
public class CropMath {

    /** width / height of the rectangle. */
    public static float calculateAspectRatio(float left, float top, float right, float bottom) {
        return (right - left) / (bottom - top);
    }

    /** The width that the height between top and bottom has at this aspect ratio. */
    public static float calculateWidth(float top, float bottom, float targetAspectRatio) {
        return (bottom - top) * targetAspectRatio;
    }

    /** The height that the width between left and right has at this aspect ratio. */
    public static float calculateHeight(float left, float right, float targetAspectRatio) {
        return (right - left) / targetAspectRatio;
    }
}
