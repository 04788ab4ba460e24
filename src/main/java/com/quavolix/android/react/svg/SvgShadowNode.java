package com.quavolix.android.react.svg;

import android.graphics.Bitmap;
import android.util.Base64;

import com.facebook.react.uimanager.LayoutShadowNode;

import java.io.ByteArrayOutputStream;

/**
 * The layout node of an svg view; SvgViewManager finds it by its tag. The svg shapes themselves
 * are not rendered here (a plain stand-in of the renderer), so its picture is its empty frame.
 */
public class SvgShadowNode extends LayoutShadowNode {
    @Override
    public void setReactTag(int reactTag) {
        super.setReactTag(reactTag);
        SvgViewManager.register(reactTag, this);
    }

    @Override
    public void dispose() {
        SvgViewManager.unregister(getReactTag());
        super.dispose();
    }

    /** The view's picture, its layout size, as a "data:image/png;base64," url. */
    public String getDataUrl() {
        int w = Math.max(1, Math.round(getLayoutWidth()));
        int h = Math.max(1, Math.round(getLayoutHeight()));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
