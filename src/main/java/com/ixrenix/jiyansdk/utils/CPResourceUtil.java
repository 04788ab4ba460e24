package com.ixrenix.jiyansdk.utils;

import android.content.Context;

/** Resource ids of the host app looked up by name. */
public class CPResourceUtil {
    private static int id(Context c, String name, String type) {
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }

    public static int getLayoutId(Context c, String name) { return id(c, name, "layout"); }

    public static int getDrawableId(Context c, String name) { return id(c, name, "drawable"); }

    public static int getAnim(Context c, String name) { return id(c, name, "anim"); }

    public static int getColorId(Context c, String name) { return id(c, name, "color"); }

    public static int getId(Context c, String name) { return id(c, name, "id"); }
}
