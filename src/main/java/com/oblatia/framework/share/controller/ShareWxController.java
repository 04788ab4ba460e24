/*
 * Base for the Wx share controllers that flattens local drawable images onto white before sharing.
 * processLocalImage decodes the resource and passes it through toLightenedBitmap. That method
 * composites every pixel over opaque white, so the resulting image has no transparency.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.media.QuavolixImage;

public abstract class ShareWxController extends ShareWithoutEidtViewController {
    public ShareWxController(Activity activity, BaseShareInfo baseShareInfo) {
        super(activity, baseShareInfo);
    }

    /**
     * Reads pixels one at a time in row-major order into an array and builds a new ARGB_8888
     * bitmap from it. A null input returns null, and the source bitmap is not modified.
     */
    public static Bitmap toLightenedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] pixels = new int[width * height];

        int pixelIndex = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = bitmap.getPixel(x, y);
                pixels[pixelIndex] = lightenPixel(argb);
                pixelIndex++;
            }
        }

        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * 公式： finalColor = channel * alphaPercent + (1 - alphaPercent) * 白色
     */
    private static int lightenPixel(int argb) {
        int alpha = Color.alpha(argb);
        int red = Color.red(argb);
        int green = Color.green(argb);
        int blue = Color.blue(argb);

        red = lightenChannel(red, alpha);
        green = lightenChannel(green, alpha);
        blue = lightenChannel(blue, alpha);

        return Color.rgb(red, green, blue);
    }

    private static int lightenChannel(int channelValue, int alpha) {
        // Integer blend over white. For example, channel 200 at alpha 128 gives 200*128/255 = 100,
        // plus 127, for 227. Alpha 0 gives 255, and alpha 255 keeps the channel unchanged. The
        // clamp caps the result at 255.
        int lightenValue = channelValue * alpha / 0xFF + 0xFF - alpha;

        return lightenValue <= 0xFF ? lightenValue : 0xFF;
    }

    /**
     * 将透明像素与白色混合，去掉透明度
     */
    @Override
    protected QuavolixImage processLocalImage(int drawableRes) {
        Bitmap originBitmap = BitmapFactory.decodeResource(activity.getResources(), drawableRes);

        return new QuavolixImage(activity, toLightenedBitmap(originBitmap));
    }
}
