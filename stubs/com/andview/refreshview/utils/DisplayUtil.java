// Stand-in for XRefreshView's DisplayUtil (the pull-to-refresh library is not served by a registry).
package com.andview.refreshview.utils;

import android.content.Context;

public class DisplayUtil {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
