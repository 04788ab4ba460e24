package com.talvotix.common.webview.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;

/** Small view settings of the mall web page's title bar. */
public class FhCWebViewViewUtil {
    public static void setSkinDrawable(ImageView view, int drawableRes) {
        if (view != null) view.setImageResource(drawableRes);
    }

    public static void setSkinDrawableBackground(View view, int backgroundRes) {
        if (view != null) view.setBackgroundResource(backgroundRes);
    }

    /** The text colour of the skin's colour resource. */
    public static void setSkinTextColor(Context context, TextView view, int colorRes) {
        if (view != null) view.setTextColor(SkinManager.getInstance().getColor(colorRes));
    }

    public static void showHideView(View view, boolean show) {
        if (view != null) view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
