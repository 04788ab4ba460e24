package com.quasalia.utils;

import android.app.Activity;
import android.content.Intent;

import com.dalvatia.BrowerActivity;

/**
 * The my page's and brand page's jumps under the names they use; JumpUtil and RouteUtil start the screens.
 */
public class IntentUtils extends JumpUtil {

    public static void openOrderPage(android.content.Context context, String url, String title) {
        openMyOrder(context, url, title);
    }

    public static void startLoginForResult(Activity activity, boolean isPush, int requestCode, String intentKey, String intentValue, String data) {
        openPhoneForResult(activity, isPush, requestCode, intentKey, intentValue, data);
    }

    /** The browser, whose result (such as 11 from a rebate page) comes back under requestCode. */
    public static void openWebViewForResult(Activity activity, String url, String title, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BrowerActivity.class)
                .putExtra("web_link", url).putExtra("web_title", title), requestCode);
    }
}
