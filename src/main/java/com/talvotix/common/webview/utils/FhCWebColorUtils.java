/*
 * Turns color strings into color ints and tinted drawables. Whitespace is stripped before
 * Color.parseColor, and empty or unparsable input falls back to a caller-supplied default, given
 * either as a color value or as a color resource ID.
 */
package com.talvotix.common.webview.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FhCWebColorUtils {

    /**
     * Returns null when context is null or colorStr is empty; otherwise defaultColor is a color
     * resource ID resolved before parsing.
     */
    public static Drawable getDrawableFilter(Context context, int drawableId, String colorStr, int defaultColor) {
        Drawable drawable = null;
        if (context != null && !StringUtils.isNull(colorStr)) {
            // mutate() gives this drawable its own state, so the color filter does not tint other
            // drawables loaded from the same resource.
            drawable = context.getResources().getDrawable(drawableId).mutate();
            // SRC_IN keeps the drawable's alpha shape and paints it entirely in the parsed color.
            drawable.setColorFilter(new PorterDuffColorFilter(parseColor(colorStr, context.getResources().getColor(defaultColor)), PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }

    public static int parseColor(Context context, String skinColorStr, int defaultDolorId) {
        try {
            if (!StringUtils.isNull(skinColorStr)) {
                return Color.parseColor(replaceBlank(skinColorStr));
            }
        } catch (Exception e) {
            LogUtils.logException(FhCWebColorUtils.class.getSimpleName(), e);
        }
        // A null context falls back to the application context, so the default resource color is
        // still returned.
        Context realContext = context == null ? AppContextHolder.getContext() : context;
        return realContext.getResources().getColor(defaultDolorId);
    }

    private static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The pattern removes every whitespace run, e.g. " #FF 00 00 " becomes "#FF0000".
            Pattern p = Pattern.compile("\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public static int parseColor(String skinColorStr, int defaultDolor) {
        try {
            if (!StringUtils.isNull(skinColorStr)) {
                return Color.parseColor(replaceBlank(skinColorStr));
            }
        } catch (Exception e) {
            LogUtils.logException(FhCWebColorUtils.class.getSimpleName(), e);
        }
        return defaultDolor;
    }
}
