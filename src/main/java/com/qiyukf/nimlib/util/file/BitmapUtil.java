package com.qiyukf.nimlib.util.file;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Picture helpers: a picture scaled to a size, and one picture drawn centred over another.
 */
public class BitmapUtil {
    public static Bitmap zoomImg(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A copy of background with foreground drawn in its centre. */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) return null;
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        if (foreground != null) {
            new Canvas(result).drawBitmap(foreground, (result.getWidth() - foreground.getWidth()) / 2f,
                    (result.getHeight() - foreground.getHeight()) / 2f, null);
        }
        return result;
    }
}
