/*
 * Static helpers for views and colours: running code once after layout, converting RGB to and from
 * a four-component CMYK form, blending two colours in that form, setting alpha and clamping
 * floats.
 */
package com.quasalia.ui.home;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewColorUtils {

    private ViewColorUtils() {
    }

    /**
     * The listener removes itself before running, so the runnable runs once, on the next global
     * layout pass; below API 16 the older removeGlobalOnLayoutListener is used.
     */
    public static void runAfterLayout(final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                runnable.run();
            }
        });
    }

    /**
     * Alpha bits are ignored. Example: 0xFF8000 gives c 0, m about 0.498 (1 - 128/255), y 1 and k
     * 0, so [0, 0.498, 1, 0]. Pure black gives k 1, and the branch below avoids dividing by 1 - k
     * = 0.
     */
    public static float[] rgbToCmyk(int color) {
        //CMYK
        float co = 1f - ((color & 0xff0000) >> 16) / 255f;
        float mo = 1f - ((color & 0x00ff00) >> 8) / 255f;
        float yo = 1f - (color & 0x0000ff) / 255f;
        float w = Math.min(co, Math.min(mo, yo));

        float ro, go, bo;

        if (w == 1) {
            ro = go = bo = 1f;
        } else {
            ro = (co - w) / (1 - w);
            go = (mo - w) / (1 - w);
            bo = (yo - w) / (1 - w);
        }

        return new float[]{ro, go, bo, w};
    }

    public static int cmykToRgb(float[] cmkye) {
        float rf = cmkye[0];
        float gf = cmkye[1];
        float bf = cmkye[2];
        float wf = cmkye[3];

        // Math.min caps the sum at 1, so no channel goes below 0; the result carries no alpha
        // bits.
        int r = (int) ((1 - Math.min(1, rf * (1 - wf) + wf)) * 255) & 0xff;
        int g = (int) ((1 - Math.min(1, gf * (1 - wf) + wf)) * 255) & 0xff;
        int b = (int) ((1 - Math.min(1, bf * (1 - wf) + wf)) * 255) & 0xff;

        return (r << 16) + (g << 8) + b;
    }

    /**
     * Mixes the four components linearly and forces full alpha. Blending white [0,0,0,0] with
     * black [1,1,1,1] at 0.5 gives [0.5,0.5,0.5,0.5]. cmykToRgb turns that into (1 - 0.75) * 255 =
     * 63 per channel, so the result is 0xFF3F3F3F, not a mid grey.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        float[] cmkye1 = rgbToCmyk(color1);
        float[] cmkye2 = rgbToCmyk(color2);

        float[] cmykyY = new float[4];
        for (int i = 0; i < cmkye1.length; i++) {
            cmykyY[i] = Math.min(1.0f, cmkye1[i] * (1 - ratio) + cmkye2[i] * ratio);
        }
        int alpha = 0xff000000;
        return alpha + (cmykToRgb(cmykyY) & 0x00ffffff);
    }

    public static int withAlpha(float alpha, int baseColor) {
        // An alpha of 0.5 gives (int) 127.5 = 127, so 0x7F in the top byte; values outside 0 to 1
        // are clamped to 0 or 255.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * If min exceeds max, the result is max.
     */
    public static float clamp(float value, float min, float max) {
        return Math.min(max, Math.max(min, value));
    }
}
