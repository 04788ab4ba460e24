package com.talvotix.common.webview.utils;

import android.view.View;
import android.widget.ImageView;

/** Small view settings of the mall web page's title bar. */
public class FhCWebViewViewUtil {
    public static void setSkinDrawable(ImageView view, int drawableRes) {
        if (view != null) view.setImageResource(drawableRes);
    }

    public static void setSkinDrawableBackground(View view, int backgroundRes) {
        if (view != null) view.setBackgroundResource(backgroundRes);
    }

    public static void showHideView(View view, boolean show) {
        if (view != null) view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
