package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;

/** The user page's jumps: a web page with its top bar type, the nickname page and the address page. */
public class UserModulUtil {

    public static void openWebPage(Context context, String url, String title, int topBarType) {
        RouteUtil.openBrowserWithTopBarType(context, url, topBarType, title);
    }

    public static void openNicknamePage(Activity activity) {
        JumpUtil.openModifyNickname(activity);
    }

    public static void openAddressPage(Activity activity) {
        RouteUtil.openUserAddress(activity);
    }
}
