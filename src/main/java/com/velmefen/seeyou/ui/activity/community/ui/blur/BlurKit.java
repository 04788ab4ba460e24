/*
 * Captures a View into a bitmap, optionally scaled down, and blurs it with the RenderScript blur
 * intrinsic through a process-wide singleton. init must run before getInstance, which throws
 * otherwise, and init also creates the shared RenderScript context that blur uses.
 */
package com.velmefen.seeyou.ui.activity.community.ui.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public class BlurKit {

    private static final float DEFAULT_SCALE = 1.0f;
    /**
     * Set once by init and never cleared, so repeated init calls do nothing.
     */
    private static BlurKit instance = null;
    private static RenderScript renderScript;

    public static BlurKit getInstance() {
        if (instance == null) {
            throw new RuntimeException("BlurKit not initialized!");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance != null) {
            return;
        }
        instance = new BlurKit();
        // The application context keeps this static RenderScript from holding on to an Activity.
        renderScript = RenderScript.create(context.getApplicationContext());
    }

    @SuppressWarnings("SameParameterValue")
    private Bitmap captureView(View view) {
        // createBitmap rejects a zero width or height, so the view must already be laid out.
        Bitmap src = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(src));
        return src;
    }

    @SuppressWarnings("SameParameterValue")
    private Bitmap captureScaledView(View view, float scale) {
        // Sizes are truncated: a 200x100 view at scale 0.25 gives a 50x25 bitmap, and the matrix
        // shrinks the drawing to fit it.
        Bitmap src = Bitmap.createBitmap((int) (view.getWidth() * scale), (int) (view.getHeight() * scale),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(src);
        Matrix m = new Matrix();
        m.preScale(scale, scale);
        c.setMatrix(m);
        view.draw(c);
        return src;
    }

    public Bitmap blurView(View view, int radius) {
        return blur(captureView(view), radius);
    }

    /**
     * 渲染View
     */
    public Bitmap blurViewScaled(View view, int radius, float scale) {
        Bitmap bluredBitmap = captureScaledView(view, scale);
        return blur(bluredBitmap, radius);
    }

    public Bitmap blur(Bitmap originalBitmap, int radius) {
        // The blurred pixels are copied back into the input bitmap, so the caller's bitmap is
        // overwritten; below API 17 it comes back unchanged.
        Bitmap targetBitmap = originalBitmap;
        Allocation fromAlloc = Allocation.createFromBitmap(renderScript, originalBitmap);
        Allocation toAlloc = Allocation.createTyped(renderScript, fromAlloc.getType());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ScriptIntrinsicBlur gaussianBlue = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            // ScriptIntrinsicBlur accepts only radii above 0 and at most 25.
            gaussianBlue.setRadius(radius);
            gaussianBlue.setInput(fromAlloc);
            gaussianBlue.forEach(toAlloc);

            toAlloc.copyTo(targetBitmap);
        }
        return targetBitmap;
    }

}
