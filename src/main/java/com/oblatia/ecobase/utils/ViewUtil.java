package com.oblatia.ecobase.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Small view helpers of the mall's float views.
 */
public class ViewUtil {
    public static void showHideView(View view, boolean show) {
        ViewUtils.setVisible(view, show);
    }

    public static LayoutInflater getEcoLayoutInflater(Context context) {
        return ViewUtils.getLayoutInflater(context);
    }
}
