/*
 * Static helpers that tint a drawable with one color or a color state list through the support
 * library's DrawableCompat; a null drawable is returned unchanged.
 */
package com.oblatia.common.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTint {

    public static Drawable tint(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() comes first so the tint does not spread to other drawables that share
            // state. Callers must use the returned drawable, since wrap may return a different
            // object.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, color);
        }
        return drawable;
    }

    public static Drawable tintList(Drawable drawable, ColorStateList colors) {
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTintList(drawable, colors);
        }
        return drawable;
    }
}
