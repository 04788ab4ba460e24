/*
 * Blurs bitmaps with the RenderScript blur intrinsic behind BlurImpl. Calls must go initialize,
 * then any number of blur calls, then release. initialize creates the context and script on first
 * use, plus allocations sized to its bitmap. blur reuses these. release destroys them all, so the
 * next initialize starts over.
 */
package com.velmefen.seeyou.ui.activity.community.ui.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Lower level implementation - Render Script. API 17+ ("Jelly Bean MR1")
 *
 * 底层实现 - Render Script
 */

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class RenderScriptBlur implements BlurImpl {

    /**
     * Cached for the whole process; stays null until a non-null context has been checked.
     */
    static Boolean debuggable;

    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private Allocation inputAllocation, outputAllocation;

    static boolean isDebuggable(Context context) {
        if (debuggable == null && context != null) {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        // If no context has ever been given, this returns false without caching anything.
        return (debuggable == Boolean.TRUE);
    }

    @Override
    public void blur(Bitmap input, Bitmap output) {
        // input and output must match the size and config of the bitmap passed to initialize,
        // since the allocations were typed from it.
        inputAllocation.copyFrom(input);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(output);
    }

    @Override
    public boolean initialize(Context context, Bitmap input, float scale) {
        if (renderScript == null) {
            try {
                renderScript = RenderScript.create(context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (RSRuntimeException e) {
                // Debug builds rethrow the RenderScript failure. Other builds release whatever was
                // created and return false, so the caller can fall back.
                if (isDebuggable(context)) {
                    // debug包中直接抛出异常
                    throw e;
                }
                release();
                return false;
            }
        }
        // The scale argument is used as the blur radius, which ScriptIntrinsicBlur limits to above
        // 0 and at most 25.
        blurScript.setRadius(scale);
        inputAllocation = Allocation.createFromBitmap(renderScript, input, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        return true;
    }

    @Override
    public void release() {
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }

}
