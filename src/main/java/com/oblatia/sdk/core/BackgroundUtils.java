package com.oblatia.sdk.core;

import android.content.Context;
import android.view.View;

/** Background helpers. */
public class BackgroundUtils {
    /** Sets the view's background to the drawable resource; a null view is ignored. */
    public static void setBackgroundRes(Context context, View view, int resId) {
        if (view != null) view.setBackgroundResource(resId);
    }
}
