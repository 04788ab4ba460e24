package com.quasalia.utils;

import android.content.Context;

/** The screen's sizes for one context, under the name the category strip uses. */
public class ScreenUtils {

    private final Context context;

    private ScreenUtils(Context context) {
        this.context = context;
    }

    public static ScreenUtils getInstance(Context context) {
        return new ScreenUtils(context);
    }

    public int getScreenWidth() {
        return ScreenUtil.getScreenWidth(context);
    }
}
