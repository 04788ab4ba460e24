package com.quasalia.utils;

import android.content.Context;

import com.library.util.ViewUtil2;

public class ImageHeightUtils {

    /** The height of a screen-wide picture whose height is ratio times its width. */
    public static int getHeightByRatio(Context context, double ratio) {
        return ViewUtil2.getHeightByRatio(ScreenUtil.getScreenWidth(context), ratio);
    }
}
