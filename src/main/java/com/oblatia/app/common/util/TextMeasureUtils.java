package com.oblatia.app.common.util;

import android.graphics.Paint;

/** Text measuring. */
public class TextMeasureUtils {
    /** The width in pixels of the text drawn at the size in pixels; 0 for null. */
    public static float getTextWidth(String text, float textSizePx) {
        if (text == null) return 0;
        Paint p = new Paint();
        p.setTextSize(textSizePx);
        return p.measureText(text);
    }
}
