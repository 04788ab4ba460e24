package com.oblatia.ecobase.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Gradient backgrounds of mall tabs and buttons: rounded bitmaps, corner radius cr, with the
 * colors running left to right (or top to bottom when vertical).
 */
public class GradientUtils {
    public static Bitmap createGradient(int[] colors, int cr, boolean vertical) {
        int r = Math.max(1, cr), w = r * 4, h = r * 2;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int[] c = colors.length > 1 ? colors : new int[]{colors[0], colors[0]};
        paint.setShader(new LinearGradient(0, 0, vertical ? 0 : w, vertical ? h : 0, c, null, Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        return bitmap;
    }

    /** The same, the colors fading out to transparent at the end. */
    public static Bitmap createFadeGradient(int[] colors, int cr, boolean vertical) {
        int[] c = new int[colors.length + 1];
        System.arraycopy(colors, 0, c, 0, colors.length);
        c[colors.length] = colors[colors.length - 1] & 0x00FFFFFF;
        return createGradient(c, cr, vertical);
    }
}
