package com.oblatia.ecobase.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colors that mall configs give as text.
 */
public class ColorUtils {
    /** The color of a "#rrggbb" (or "#aarrggbb") text, or the fallback when it can't be read. */
    public static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) return fallback;
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The same with the fallback given as a colour resource. */
    public static int parseColor(Context context, String color, int fallbackRes) {
        return parseColor(color, context.getResources().getColor(fallbackRes));
    }
}
